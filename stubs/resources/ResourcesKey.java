// Stand-in for AndroidX core's ResourcesCompat.ColorStateListCacheKey: compile-only, no job reaches it.
package resources;

import android.content.res.Resources;

public final class ResourcesKey {
    public final Resources resources;

    public ResourcesKey(Resources resources, Resources.Theme theme) {
        this.resources = resources;
    }
}
