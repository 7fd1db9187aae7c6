// Stand-in for AppCompat's ToolbarActionBar (shrunk copy; these fields are not public in the served class): compile-only, no job reaches it.
package text;

import android.view.Window;

public class ToolbarActionBar {
    public ToolbarWrapper b;
    public Window.Callback c;

    // Stand-in for ToolbarWidgetWrapper, whose toolbar field is not public in the served class.
    public static class ToolbarWrapper {
        public ToolbarView a;
    }

    // Stand-in for Toolbar, whose menu view field is private in the served class.
    public static class ToolbarView {
        public ActionMenuView d;
    }
}
