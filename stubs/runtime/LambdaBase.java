// Stand-in for Kotlin's Lambda: compile-only, no job reaches it.
package runtime;

public abstract class LambdaBase {
    public LambdaBase(int arity) {
    }
}
