/*
 * Bundles two unrelated callbacks behind one kind number. The permission callback casts its result
 * to Boolean and uses nothing else. dispatch maps kinds 4 to 7 to attach, start, stop and detach,
 * and sends every other kind, including 0 to 3, to onRelease.
 */
package api;

import androidx.activity.result.ActivityResultCallback;

import events.EventDispatcher;
import events.EventListener;
import events.EventSource;

import results.ResultCallback;

/**
 * Shared callback: ignores the permission result it receives and forwards
 * events to a listener, picking the listener method by kind.
 */
public final class SimpleResultCallback implements ActivityResultCallback, ResultCallback, EventDispatcher {

    public final int kind;

    public SimpleResultCallback(int kind) {
        this.kind = kind;
    }

    @Override
    public void onActivityResult(Object result) {
        // The cast throws ClassCastException if the result is not a Boolean; the value is not used
        // afterwards.
        Boolean granted = (Boolean) result;
    }

    @Override
    public void dispatch(EventListener listener, EventSource source) {
        switch (kind) {
            case 4: {
                listener.onAttach(source);
                break;
            }
            case 5: {
                listener.onStart(source);
                break;
            }
            case 6: {
                listener.onStop(source);
                break;
            }
            case 7: {
                listener.onDetach();
                break;
            }
            default: {
                listener.onRelease();
                break;
            }
        }
    }
}
