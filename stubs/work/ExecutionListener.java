// Stand-in for WorkManager's ExecutionListener: compile-only, no job reaches it.
package work;

import support.WorkSpecRecord;

public interface ExecutionListener {
    void onExecuted(WorkSpecRecord workSpec, boolean needsReschedule);
}
