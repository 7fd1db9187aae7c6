// Stand-in for AppCompat's ActionMenuPresenter (shrunk copy; its popup field is not public in the served class): compile-only, no job reaches it.
package text;

public class ActionMenuPresenter {
    public MenuPopupHelper x;

    public boolean f() {
        return false;
    }
}
