// Stand-in for Kotlin's CoroutineContext: compile-only, no job reaches it.
package kotlin.coroutines;

public interface CoroutineContext {
}
