// Stand-in for EmojiCompat's DefaultEmojiCompatConfig: no font provider here. Compile-only, no job reaches it.
package androidx.emoji2.text;

import android.content.Context;

public final class DefaultEmojiCompatConfig {
    public static FontRequestEmojiCompatConfig create(Context context) {
        // Always null; the library returns null only when no font provider is found.
        return null;
    }
}
