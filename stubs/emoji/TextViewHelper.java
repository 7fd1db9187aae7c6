// Stand-in for EmojiCompat's EmojiTextViewHelper: compile-only, no job reaches it.
package emoji;

import android.widget.TextView;

public class TextViewHelper {
    public TextViewHelper(TextView textView) {
    }
}
