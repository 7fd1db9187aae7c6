/*
 * Handles the settings screen's buttons, chosen by action. 0 closes the screen, 1 opens the system
 * notification settings, and 2 clears the caches. 3 asks for confirmation before a reset, 4 opens
 * About, and any other value opens the app's URL in a custom tab.
 */
package api;

import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.view.View;
import android.webkit.WebView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import app.browser.LinkUtils;

import cl.landevel.app.AboutActivity;
import cl.landevel.app.R;
import cl.landevel.app.SettingsActivity;

import java.io.File;

public final class SettingsClickListener implements View.OnClickListener {
    public final int action;
    public final SettingsActivity activity;
    
    public SettingsClickListener(SettingsActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }
    
    @Override public final void onClick(View view) {
        final SettingsActivity activity = this.activity;
        switch (action) {
        case 0:
            activity.finish();
            break;

        case 1:
            Intent intent = new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
                .putExtra(Settings.EXTRA_APP_PACKAGE, activity.getPackageName());
            // If the notification settings screen cannot be started, the app details screen for
            // this package opens instead; an exception from that second start is not caught.
            try {
                activity.startActivity(intent);
            } catch (Exception e) {
                activity.startActivity(new Intent(
                    Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                    Uri.parse("package:" + activity.getPackageName())));
            }
            break;

        case 2:
            // Limpiar todas las caches: WebView, miniaturas y API.
            try {
                // A throwaway WebView is created only to clear the app-wide WebView cache, and
                // true also removes disk files; a failure here is ignored so the file cleanup
                // still runs.
                WebView wv = new WebView(activity);
                wv.clearCache(true);
                wv.destroy();
            } catch (Exception ignored) {}

            // Miniaturas
            final File thumbDir = new File(activity.getCacheDir(), "thumbs");
            // listFiles returns null when the directory is absent. Only top-level entries are
            // deleted, and a failed delete is ignored.
            final File[] thumbs = thumbDir.listFiles();
            if (thumbs != null) {
                for (File f : thumbs) f.delete();
            }
            // The in-memory bitmaps are evicted too, so thumbnails are not served from memory
            // after their files are gone.
            ThumbnailLoader.bitmapCache.evictAll();

            // Cache API
            final File apiDir = new File(activity.getCacheDir(), "api");
            final File[] apiFiles = apiDir.listFiles();
            if (apiFiles != null) {
                for (File f : apiFiles) f.delete();
            }

            Toast.makeText(activity, R.string.ajustes_cache_limpia, Toast.LENGTH_SHORT).show();
            break;

        case 3:
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            builder.setMessage(R.string.ajustes_restablecer_confirmar);
            // The reset runs only from the positive button, through DialogConfirmListener action
            // 1; a null negative listener just closes the dialog.
            DialogConfirmListener confirmListener = new DialogConfirmListener(activity, 1);
            builder.setPositiveButton(R.string.okay, confirmListener);
            builder.setNegativeButton(R.string.cancel, null);
            builder.create().show();
            break;

        case 4:
            activity.startActivity(new Intent(activity, AboutActivity.class));
            break;
            
        default:
            LinkUtils.openCustomTab(activity, Uri.parse(activity.getString(R.string.url_app)));
            break;
        }
    }
    
}
