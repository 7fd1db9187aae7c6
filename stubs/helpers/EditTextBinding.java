// Stand-in for EmojiCompat's EmojiEditTextHelper: compile-only, no job reaches it.
package helpers;

import android.widget.EditText;

import emoji.EmojiTextWatcher;

public class EditTextBinding {
    public EditText editText;
    public EmojiTextWatcher textWatcher;
}
