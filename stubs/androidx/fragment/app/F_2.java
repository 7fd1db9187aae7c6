// Stand-in for AndroidX fragment's FragmentManager internals (shrunk name F_2): compile-only, no job reaches it.
package androidx.fragment.app;

public class F_2 {
    public boolean J() {
        return false;
    }
}
