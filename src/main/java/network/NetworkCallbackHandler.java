/*
 * Reacts to connectivity callbacks on behalf of MainActivity.
 */
package network;

import android.net.ConnectivityManager;
import android.net.Network;

import cl.landevel.app.MainActivity;

/** Kind 1: once the network is back, MainActivity reloads on the main thread. */
public final class NetworkCallbackHandler extends ConnectivityManager.NetworkCallback {

    public final int kind;
    public final MainActivity activity;

    public NetworkCallbackHandler(int kind, MainActivity activity) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public void onAvailable(Network network) {
        if (kind == 1) {
            // ConnectivityManager calls back on its own thread, so the reload is posted to the
            // activity's handler and runs on the main thread. Other kinds do nothing.
            activity.handler.post(activity::reload);
        }
    }
}
