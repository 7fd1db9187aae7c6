// Stand-in for EmojiCompat's FontRequestEmojiCompatConfig and its metadata loader: compile-only, no job reaches it.
package androidx.emoji2.text;

import java.util.concurrent.Executor;

public class FontRequestEmojiCompatConfig extends EmojiCompat.Config {
    public abstract static class FontRequestMetadataLoader implements EmojiCompat.MetadataRepoLoader {
        public final Object lock = new Object();
        public Executor executor;
    }
}
