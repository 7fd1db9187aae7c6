package androidx.work;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/** Shared helpers of the app's own code (the shrunk name stays, as its callers name it). */
public final class A_2 {

    /** Whether the device is online now. */
    public static boolean B(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    // Compile-only stand-ins for WorkManager/EmojiCompat internals (no job reaches them).

    /** Stand-in for Kotlin's addSuppressed helper. */
    public static void e(Throwable cause, Throwable closeError) {
        cause.addSuppressed(closeError);
    }

    /** Stand-in for EmojiCompat's DefaultEmojiCompatConfig.create: no font provider here. */
    public static androidx.emoji2.text.g_2 m(Context context) {
        return null;
    }

    /** Stand-in for WorkManager's generationalId(): the record for that id. */
    public static support.WorkSpecRecord q(String id) {
        return new support.WorkSpecRecord(id);
    }
}
