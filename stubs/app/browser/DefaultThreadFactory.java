// Stand-in for WorkManager's default thread factory (Configuration's createDefaultThreadFactory): compile-only, no job reaches it.
package app.browser;

import java.util.concurrent.ThreadFactory;

public class DefaultThreadFactory implements ThreadFactory {
    public DefaultThreadFactory(boolean isTaskExecutor) {
    }

    @Override
    public Thread newThread(Runnable runnable) {
        return null;
    }
}
