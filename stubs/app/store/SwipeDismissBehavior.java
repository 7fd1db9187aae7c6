// Stand-in for Material's SwipeDismissBehavior (shrunk copy; these members are not public in the served class): compile-only, no job reaches it.
package app.store;

import android.view.View;

import swipe.DismissListener;

public class SwipeDismissBehavior {
    public DismissListener b;
    public int e;

    public boolean r(View view) {
        return false;
    }
}
