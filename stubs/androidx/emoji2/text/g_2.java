// Stand-in for EmojiCompat's Config (shrunk name g_2): compile-only, no job reaches it.
package androidx.emoji2.text;

public class g_2 {
    public i b;
}
