// Stand-in for EmojiCompat's MetadataRepoLoader (shrunk name i): compile-only, no job reaches it.
package androidx.emoji2.text;

import helpers.NotificationHelper;

public interface i {
    void a(NotificationHelper loaderCallback);
}
