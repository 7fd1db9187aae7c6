// Stand-in for AndroidX activity's view-tree owner (shrunk name w_2): compile-only, no job reaches it.
package androidx.activity;

public interface w_2 {
}
