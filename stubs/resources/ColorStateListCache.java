// Stand-in for AndroidX core's ResourcesCompat color-list cache: compile-only, no job reaches it.
package resources;

import java.util.WeakHashMap;

public final class ColorStateListCache {
    public static final Object lock = new Object();
    public static final WeakHashMap cache = new WeakHashMap();
    public static final ThreadLocal tempValue = new ThreadLocal();
}
