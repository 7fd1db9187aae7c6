// Stand-in for Material's CheckableGroup (not in the served Material release): compile-only, no job reaches it.
package api;

import android.widget.CompoundButton;

public class CheckableGroup {
    public boolean selectionRequired;

    public boolean checkInternal(CompoundButton checkable) {
        // Always false and records nothing, whereas Material's group marks the child checked and
        // reports whether the selection changed.
        return false;
    }

    public boolean uncheckInternal(CompoundButton checkable, boolean selectionRequired) {
        return false;
    }

    /**
     * Empty here, whereas Material's group notifies its listener that the checked set changed.
     */
    public void onCheckedStateChanged() {
    }

    // Stand-in for the listener a CheckableGroup sets on each child; it holds its group.
    public static class ChildListener implements MaterialCheckable.OnCheckedChangeListener {
        public CheckableGroup group;
    }
}
