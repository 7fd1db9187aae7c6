// Stand-in for AndroidX fragment's internal FragmentManager callback (shrunk name s_2): compile-only, no job reaches it.
package androidx.fragment.app;

public class s_2 {
    public F_2 j;
}
