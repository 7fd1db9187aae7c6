// Stand-in for WorkManager's tracker-backed ConstraintController: compile-only, no job reaches it.
package constraints;

import trackers.StateTracker;

public class TrackedConstraint extends ConstraintCheck {
    public TrackedConstraint(StateTracker tracker) {
    }

    public TrackedConstraint(StateTracker tracker, int type) {
    }
}
