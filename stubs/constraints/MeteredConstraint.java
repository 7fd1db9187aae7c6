// Stand-in for WorkManager's NetworkMeteredController: compile-only, no job reaches it.
package constraints;

import trackers.StateTracker;

public class MeteredConstraint extends ConstraintCheck {
    public MeteredConstraint(StateTracker tracker) {
    }
}
