// Stand-in for WorkManager's BatteryNotLowTracker: compile-only, no job reaches it.
package trackers;

public abstract class BatteryLevelTracker extends StateTracker {
}
