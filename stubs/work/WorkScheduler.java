// Stand-in for WorkManager's Processor: compile-only, no job reaches it.
package work;

import java.util.ArrayList;

public class WorkScheduler {
    public static final String TAG = "WM-Processor";
    public final Object lock = new Object();
    public final ArrayList listeners = new ArrayList();

    public StartStopToken getRunning(String workSpecId) {
        return null;
    }

    public void removeRunning(String workSpecId) {
    }
}
