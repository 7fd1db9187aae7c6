// Stand-in for Kotlin's CoroutineContext: compile-only, no job reaches it.
package context;

public interface ExecutionContext {
}
