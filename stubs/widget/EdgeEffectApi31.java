// Stand-in for AndroidX core's EdgeEffectCompat.Api31Impl: compile-only, no job reaches it.
package widget;

import android.widget.EdgeEffect;

/**
 * Both methods return 0 without calling EdgeEffect; AndroidX forwards to the platform's methods.
 */
public final class EdgeEffectApi31 {
    public static float getDistance(EdgeEffect edgeEffect) {
        return 0f;
    }

    public static float onPullDistance(EdgeEffect edgeEffect, float deltaDistance, float displacement) {
        return 0f;
    }
}
