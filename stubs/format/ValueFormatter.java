// Stand-in for Kotlin's Function1 used by joinTo: compile-only, no job reaches it.
package format;

public interface ValueFormatter {
    Object format(Object value);
}
