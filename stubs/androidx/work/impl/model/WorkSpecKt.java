// Stand-in for WorkManager's WorkSpecKt.generationalId: the record for that id. Compile-only, no job reaches it.
package androidx.work.impl.model;

import support.WorkSpecRecord;

public final class WorkSpecKt {
    public static WorkSpecRecord generationalId(String id) {
        // Takes only an id, whereas WorkManager's generationalId reads both the id and the
        // generation from a WorkSpec.
        return new WorkSpecRecord(id);
    }
}
