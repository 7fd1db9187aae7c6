// Stand-in for Kotlin's Function1: compile-only, no job reaches it.
package functions;

public interface UnaryFunction {
    Object invoke(Object value);
}
