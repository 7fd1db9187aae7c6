// Stand-in for Kotlin's CollectionsKt.listOf: compile-only, no job reaches it.
package collections;

import java.util.List;

public final class ArrayLists {
    public static List listOf(Object[] elements) {
        return null;
    }
}
