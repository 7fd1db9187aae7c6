// Stand-in for Kotlin's AbstractCoroutineContextElement (shrunk name a_2): compile-only, no job reaches it.
package t1;

public abstract class a_2 {
    public a_2(Object key) {
    }
}
