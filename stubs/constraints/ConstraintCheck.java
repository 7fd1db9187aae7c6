// Stand-in for WorkManager's ConstraintController: compile-only, no job reaches it.
package constraints;

import helpers.PeriodicWorkSpec;

import trackers.StateTracker;

public abstract class ConstraintCheck {
    public StateTracker tracker;

    public boolean appliesTo(PeriodicWorkSpec workSpec) {
        return false;
    }

    public boolean isConstrained(Object value) {
        return false;
    }
}
