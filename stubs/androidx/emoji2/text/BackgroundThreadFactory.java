// Stand-in for EmojiCompat's ConcurrencyHelpers background thread factory: compile-only, no job reaches it.
package androidx.emoji2.text;

import java.util.concurrent.ThreadFactory;

public class BackgroundThreadFactory implements ThreadFactory {
    public BackgroundThreadFactory(String name) {
    }

    @Override
    public Thread newThread(Runnable runnable) {
        // Returns null and ignores the name, unlike EmojiCompat's factory, which makes a named
        // background thread.
        return null;
    }
}
