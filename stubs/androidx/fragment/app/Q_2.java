// Stand-in for AndroidX fragment's internal completion hook (shrunk name Q_2): compile-only, no job reaches it.
package androidx.fragment.app;

public class Q_2 {
    public void a() {
    }
}
