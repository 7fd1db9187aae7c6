// Stand-in for AndroidX core's EdgeEffectCompat pre-31 pull helper: compile-only, no job reaches it.
package widget;

import android.widget.EdgeEffect;

/**
 * onPull does nothing here; AndroidX calls EdgeEffect.onPull.
 */
public final class SearchCallback {
    public static void onPull(EdgeEffect edgeEffect, float deltaDistance, float displacement) {
    }
}
