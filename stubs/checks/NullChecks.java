// Stand-in for Kotlin's Intrinsics null checks: compile-only, no job reaches it.
package checks;

public final class NullChecks {
    public static void checkNotNullParameter(Object value, String name) {
    }

    public static void checkNotNullExpressionValue(Object value, String expression) {
    }

    public static boolean areEqual(Object first, Object second) {
        return false;
    }
}
