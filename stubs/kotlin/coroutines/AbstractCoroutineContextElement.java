// Stand-in for Kotlin's AbstractCoroutineContextElement: compile-only, no job reaches it.
package kotlin.coroutines;

public abstract class AbstractCoroutineContextElement {
    public AbstractCoroutineContextElement(Object key) {
    }
}
