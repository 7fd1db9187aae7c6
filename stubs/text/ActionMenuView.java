// Stand-in for AppCompat's ActionMenuView (shrunk copy; its presenter field is private in the served class): compile-only, no job reaches it.
package text;

import m.l_2;

public class ActionMenuView {
    public l_2 w;
}
