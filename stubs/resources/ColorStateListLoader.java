// Stand-in for AndroidX core's ResourcesCompat framework color-list loader: compile-only, no job reaches it.
package resources;

import android.content.res.ColorStateList;
import android.content.res.Resources;

public final class ColorStateListLoader {
    public static ColorStateList loadDefault(Resources resources, int id, Resources.Theme theme) {
        return null;
    }
}
