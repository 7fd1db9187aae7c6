// Stand-in for WorkManager's internal Logger (shrunk name r_2): compile-only, no job reaches it.
package androidx.work;

public abstract class r_2 {
    public static r_2 d() {
        return null;
    }

    public void a(String tag, String message) {
    }
}
