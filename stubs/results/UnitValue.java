// Stand-in for Kotlin's Unit: compile-only, no job reaches it.
package results;

public final class UnitValue {
    public static final UnitValue INSTANCE = new UnitValue();
}
