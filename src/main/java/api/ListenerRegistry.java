package api;

import androidx.activity.OnBackPressedCallback;

import callbacks.StateCallback;

import cl.landevel.app.MainActivity;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Enabled flag plus a listener list, owned either by the main activity (kind 0)
 * or by a fragment manager (kind 1).
 */
public final class ListenerRegistry extends OnBackPressedCallback {
    public StateCallback stateCallback;
    /** 0 = owned by MainActivity, 1 = owned by a fragment manager */
    public int kind;
    public Object owner;

    public boolean enabled;
    /**
     * Copy-on-write, so listeners can be added or removed while the list is being iterated.
     */
    public final CopyOnWriteArrayList listeners = new CopyOnWriteArrayList<>();

    /**
     * Used alone, this constructor leaves kind 0 and owner null.
     */
    public ListenerRegistry(boolean enabled) {
        super(enabled);
        this.enabled = enabled;
    }

    public ListenerRegistry(MainActivity activity) {
        this(true);
        this.kind = 0;
        this.owner = activity;
    }

    /**
     * Fragment-owned registries start disabled, while activity-owned ones start enabled.
     */
    public ListenerRegistry(androidx.fragment.app.F_2 fragment) {
        this(false);
        this.kind = 1;
        this.owner = fragment;
    }

    /** Kind 0: back leaves fullscreen video, else goes back in the WebView, else leaves the screen. */
    @Override
    public void handleOnBackPressed() {
        MainActivity activity = (MainActivity) owner;
        if (activity.customView != null) {
            activity.exitCustomView();
        } else if (activity.webView.canGoBack()) {
            activity.webView.goBack();
        } else {
            activity.finish();
        }
    }

}
