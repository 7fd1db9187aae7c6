// Stand-in for AppCompat's MenuPresenter.Callback (shrunk name w_2): compile-only, no job reaches it.
package l;

public interface w_2 {
    void b(l_2 menu, boolean allMenusAreClosing);

    boolean c(l_2 subMenu);
}
