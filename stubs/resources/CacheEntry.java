// Stand-in for AndroidX core's ResourcesCompat.ColorStateListCacheEntry: compile-only, no job reaches it.
package resources;

import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.content.res.Resources;

public final class CacheEntry {
    public ColorStateList colorStateList;
    public Configuration configuration;
    public int themeHash;

    public CacheEntry(ColorStateList colorStateList, Configuration configuration, Resources.Theme theme) {
    }
}
