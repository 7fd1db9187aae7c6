// Stand-in for AppCompat's ActionMenuView (shrunk copy; its presenter field is private in the served class): compile-only, no job reaches it.
package text;

public class ActionMenuView {
    public ActionMenuPresenter w;
}
