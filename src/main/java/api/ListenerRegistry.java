package api;

import callbacks.StateCallback;

import cl.landevel.app.MainActivity;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Enabled flag plus a listener list, owned either by the main activity (kind 0)
 * or by a fragment manager (kind 1).
 */
public final class ListenerRegistry {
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

}
