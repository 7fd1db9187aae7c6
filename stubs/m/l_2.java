// Stand-in for AppCompat's ActionMenuPresenter (shrunk name l_2): compile-only, no job reaches it.
package m;

import l.v_2;

public class l_2 {
    public v_2 x;

    public boolean f() {
        return false;
    }
}
