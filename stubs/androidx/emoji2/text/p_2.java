// Stand-in for EmojiCompat's FontRequestMetadataLoader (shrunk name p_2): compile-only, no job reaches it.
package androidx.emoji2.text;

import java.util.concurrent.Executor;

public abstract class p_2 implements i {
    public final Object g = new Object();
    public Executor i;
}
