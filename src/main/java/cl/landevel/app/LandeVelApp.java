/*
 * Runs once per app process. On Android 8 and later it registers two notification channels, then
 * it schedules NotificationWorker and turns off WebView debugging. It also supplies WorkManager's
 * configuration as a Configuration.Provider.
 */
package cl.landevel.app;

import notifications.NotificationChannels;

import android.app.Application;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.os.Build;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.work.Configuration;

public class LandeVelApp extends Application implements Configuration.Provider {

    @Override
    public final void onCreate() {
        super.onCreate();

        // 1) Canales de notificación (Android 8+).
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager nm = getSystemService(NotificationManager.class);
            // If no NotificationManager is available the channels are skipped, but the worker is
            // still scheduled below.
            if (nm != null) {
                NotificationChannels.prepare();
                NotificationChannel updates = NotificationChannels.createChannel(
                        getString(R.string.channel_updates));
                updates.setDescription(getString(R.string.channel_updates_desc));
                NotificationChannels.prepare();
                NotificationChannel alerts = NotificationChannels.createUrgentChannel(
                        getString(R.string.channel_alerts));
                alerts.setDescription(getString(R.string.channel_alerts_desc));
                // Descriptions are set before registering. Creating a channel that already exists
                // only updates its name and description, so repeating this on each start keeps the
                // existing channels.
                nm.createNotificationChannel(updates);
                nm.createNotificationChannel(alerts);
            }
        }

        // 2) Programar el trabajo de notificaciones.
        NotificationWorker.schedule(this);

        // 3) DevTools desactivado.
        try {
            // Any Throwable from this call is swallowed so it cannot stop app startup.
            WebView.setWebContentsDebuggingEnabled(false);
        } catch (Throwable ignored) {
            // No crítico
        }
    }

    /** WorkManager starts on its first use with this configuration (no startup provider). */
    @NonNull
    @Override
    public Configuration getWorkManagerConfiguration() {
        // Default configuration with no custom settings.
        return new Configuration.Builder().build();
    }
}
