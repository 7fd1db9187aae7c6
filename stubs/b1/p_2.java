// Stand-in for Material's ViewUtils (shrunk name p_2): compile-only, no job reaches it.
package b1;

import android.view.View;

public final class p_2 {
    public static boolean g(View view) {
        return false;
    }
}
