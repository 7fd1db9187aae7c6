// Stand-in for EmojiCompat's EmojiEditableFactory: compile-only, no job reaches it.
package emoji;

import android.text.Editable;

public class EditableFactory extends Editable.Factory {
    public static final Object LOCK = new Object();
    public static volatile EditableFactory instance;
    public static Class watcherClass;
}
