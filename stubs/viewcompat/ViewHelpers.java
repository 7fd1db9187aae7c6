// Stand-in for AndroidX core's ViewCompat internals: compile-only, no job reaches it.
package viewcompat;

import java.util.WeakHashMap;

public final class ViewHelpers {
    public static WeakHashMap viewMap;
}
