// Stand-in for EmojiCompat's ConcurrencyHelpers thread factory (shrunk name a_2): compile-only, no job reaches it.
package androidx.emoji2.text;

import java.util.concurrent.ThreadFactory;

public class a_2 implements ThreadFactory {
    public a_2(String name) {
    }

    @Override
    public Thread newThread(Runnable runnable) {
        return null;
    }
}
