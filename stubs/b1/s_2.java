// Stand-in for Material's ViewUtils.OnApplyWindowInsetsListener (shrunk name s_2): compile-only, no job reaches it.
package b1;

import android.view.View;

import M.B0_2;

public interface s_2 {
    B0_2 d(View view, B0_2 insets, t_2 padding);
}
