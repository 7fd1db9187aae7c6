// Stand-in for Kotlin's CollectionsKt.joinToString: compile-only, no job reaches it.
package collections;

import functions.UnaryFunction;

public final class Iterables {
    public static String joinToString(Iterable items, CharSequence separator, UnaryFunction transform, int mask) {
        return null;
    }
}
