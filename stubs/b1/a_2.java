// Stand-in for Material's CheckableGroup (shrunk name a_2): compile-only, no job reaches it.
package b1;

import android.widget.CompoundButton;

public class a_2 {
    public boolean b;

    public boolean a(CompoundButton checkable) {
        return false;
    }

    public boolean e(CompoundButton checkable, boolean selectionRequired) {
        return false;
    }

    public void d() {
    }
}
