// Stand-in for Kotlin's CoroutineSingletons: compile-only, no job reaches it.
package suspension;

public enum SuspendMarker {
    COROUTINE_SUSPENDED
}
