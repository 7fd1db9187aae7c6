/*
 * Wraps broadcast receiver registration and foreground service start. registerReceiver either
 * guards a non-exported receiver with a package-scoped permission or forwards the flags to the
 * platform; startForegroundServiceCompat delegates directly.
 */
package app.compat;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;

import androidx.core.content.ContextCompat;

public abstract class ReceiverCompat {

    /**
     * Registers {@code receiver} for {@code filter}. Without an explicit permission, a receiver
     * flagged as not exported (flag 4) is guarded by the app's own dynamic permission instead.
     */
    public static Intent registerReceiver(Context context, BroadcastReceiver receiver, IntentFilter filter, String permission, Handler handler, int flags) {
        if ((flags & 4) != 0 && permission == null) {
            String dynamicPermission = context.getPackageName() + ".DYNAMIC_RECEIVER_NOT_EXPORTED_PERMISSION";
            // A result other than 0 (PERMISSION_GRANTED) means the manifest does not grant the
            // permission, so registration fails at once with a RuntimeException.
            if (ContextCompat.checkSelfPermission(context, dynamicPermission) != 0) {
                throw new RuntimeException("Permission " + dynamicPermission
                        + " is required by your application to receive broadcasts, please add it to your manifest");
            }
            return context.registerReceiver(receiver, filter, dynamicPermission, handler);
        }
        // Only bit 1 of flags reaches the platform; for example, flags 5 with a permission given
        // pass 1, and flags 4 with a permission given pass 0.
        return context.registerReceiver(receiver, filter, permission, handler, flags & 1);
    }

    public static ComponentName startForegroundServiceCompat(Context context, Intent intent) {
        return context.startForegroundService(intent);
    }
}
