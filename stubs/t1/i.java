// Stand-in for Kotlin's CoroutineContext (shrunk name i): compile-only, no job reaches it.
package t1;

public interface i {
}
