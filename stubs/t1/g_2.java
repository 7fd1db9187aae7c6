// Stand-in for kotlinx.coroutines' CoroutineExceptionHandler (shrunk name g_2): compile-only, no job reaches it.
package t1;

public interface g_2 {
}
