/*
 * Installs a window-insets listener on a screen's root that pads the root for the system bars and
 * moves the bottom bar inset onto one chosen bottom view.
 */
package ui;

import android.view.View;

import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

/** Keeps a screen's content clear of the system bars. */
public final class InsetsHelper {

    /**
     * The root takes the top and side insets; the bottom inset goes to bottomBar when there is
     * one, else to content (a scrolling view, which keeps its own padding and adds the inset).
     */
    public static void applyInsets(View root, View bottomBar, View content) {
        View bottom = bottomBar != null ? bottomBar : content;
        // The bottom view's own padding is read once, before any insets arrive, so each later
        // dispatch sets original plus inset instead of stacking the inset. For example, 8 px of
        // padding and a 48 px bar give 56 on every pass.
        int bottomPadding = bottom == null ? 0 : bottom.getPaddingBottom();
        ViewCompat.setOnApplyWindowInsetsListener(root, (v, insets) -> {
            Insets bars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
            // Root bottom padding is forced to 0 so the bottom inset is applied only once, on the
            // bottom view.
            v.setPadding(bars.left, bars.top, bars.right, 0);
            if (bottom != null) {
                bottom.setPadding(bottom.getPaddingLeft(), bottom.getPaddingTop(),
                        bottom.getPaddingRight(), bottomPadding + bars.bottom);
            }
            // The insets are returned unconsumed, so child views still receive them.
            return insets;
        });
    }
}
