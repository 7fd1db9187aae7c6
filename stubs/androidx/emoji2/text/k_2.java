// Stand-in for EmojiCompat's initializer loader callback (shrunk name k_2): compile-only, no job reaches it.
package androidx.emoji2.text;

import java.util.concurrent.Executor;

public class k_2 extends helpers.NotificationHelper {
    public k_2(support.NotificationHelper loaderCallback, Executor executor) {
    }
}
