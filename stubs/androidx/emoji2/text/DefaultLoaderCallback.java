// Stand-in for the loader callback of EmojiCompatInitializer's background loader: compile-only, no job reaches it.
package androidx.emoji2.text;

import java.util.concurrent.Executor;

public class DefaultLoaderCallback extends helpers.NotificationHelper {
    public DefaultLoaderCallback(support.NotificationHelper loaderCallback, Executor executor) {
    }
}
