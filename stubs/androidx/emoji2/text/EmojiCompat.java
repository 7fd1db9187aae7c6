// Stand-in for EmojiCompat's Config and MetadataRepoLoader: compile-only, no job reaches it.
package androidx.emoji2.text;

import helpers.NotificationHelper;

public class EmojiCompat {
    public static class Config {
        public MetadataRepoLoader metadataLoader;
    }

    public interface MetadataRepoLoader {
        void load(NotificationHelper loaderCallback);
    }
}
