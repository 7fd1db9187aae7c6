// Stand-in for WorkManager's NetworkNotRoamingController: compile-only, no job reaches it.
package constraints;

import trackers.StateTracker;

public class NotRoamingConstraint extends ConstraintCheck {
    public NotRoamingConstraint(StateTracker tracker) {
    }
}
