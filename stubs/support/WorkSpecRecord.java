// Stand-in for WorkManager's WorkGenerationalId: compile-only, no job reaches it.
package support;

public class WorkSpecRecord {
    public final String id;

    public WorkSpecRecord(String id) {
        this.id = id;
    }
}
