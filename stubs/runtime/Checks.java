// Stand-in for Kotlin's Intrinsics: compile-only, no job reaches it.
package runtime;

public final class Checks {
    public static void checkNotNull(Object value) {
    }

    public static void checkParameter(Object value, String name) {
    }
}
