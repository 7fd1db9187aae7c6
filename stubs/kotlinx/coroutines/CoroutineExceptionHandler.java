// Stand-in for kotlinx.coroutines' CoroutineExceptionHandler and its context key: compile-only, no job reaches it.
package kotlinx.coroutines;

public interface CoroutineExceptionHandler {
    Key Key = new Key();

    final class Key {
    }
}
