// Stand-in for WorkManager's default ThreadFactory (shrunk name b_2): compile-only, no job reaches it.
package androidx.work;

import java.util.concurrent.ThreadFactory;

public class b_2 implements ThreadFactory {
    public b_2(boolean isTaskExecutor) {
    }

    @Override
    public Thread newThread(Runnable runnable) {
        return null;
    }
}
