// Stand-in for WorkManager's Trackers: compile-only, no job reaches it.
package helpers;

import trackers.StateTracker;

public class TrackerSet {
    public StateTracker charging;
    public StateTracker batteryLevel;
    public StateTracker storage;
    public StateTracker network;
}
