// Stand-in for AndroidX lifecycle's ViewModel (shrunk name K_2): compile-only, no job reaches it.
package androidx.lifecycle;

public abstract class K_2 {
    protected void a() {
    }
}
