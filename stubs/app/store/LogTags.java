// Stand-in for WorkManager's internal log tags: compile-only, no job reaches it.
package app.store;

public final class LogTags {
    public static final String CONSTRAINTS = "WM-WorkConstraintsTrack";
}
