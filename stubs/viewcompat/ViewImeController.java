// Stand-in for AndroidX core's SoftwareKeyboardControllerCompat API 30 impl. TaggedHolder(View) builds one on API 30+, but no job reads it, so it holds only the view.
package viewcompat;

import android.view.View;

/**
 * The constructor ignores its arguments, so view stays null; AndroidX's impl stores the view.
 */
public class ViewImeController {
    public View view;

    public ViewImeController(int kind, View view) {
    }
}
