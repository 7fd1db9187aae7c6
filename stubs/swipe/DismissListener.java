// Stand-in for Material's SwipeDismissBehavior.OnDismissListener: compile-only, no job reaches it.
package swipe;

import android.view.View;

public interface DismissListener {
    void onDismiss(View view);
}
