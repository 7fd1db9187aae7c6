// Stand-in for AppCompat's ToolbarActionBar (shrunk name E_2): compile-only, no job reaches it.
package g;

import android.view.Window;

public class E_2 {
    public ToolbarWrapper b;
    public Window.Callback c;

    // Stand-in for ToolbarWidgetWrapper, whose toolbar field is private in the served class.
    public static class ToolbarWrapper {
        public ToolbarView a;
    }

    // Stand-in for Toolbar, whose menu view field is private in the served class.
    public static class ToolbarView {
        public text.ActionMenuView d;
    }
}
