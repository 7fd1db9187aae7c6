// Stand-in for WorkManager's ConstraintTracker: compile-only, no job reaches it.
package trackers;

public abstract class StateTracker {
    public Object readState() {
        return null;
    }
}
