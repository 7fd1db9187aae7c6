// Stand-in for AndroidX core's WindowInsetsCompat (shrunk name B0_2): compile-only, no job reaches it.
package M;

public class B0_2 {
    public Impl a;

    public int a() {
        return 0;
    }

    // Stand-in for WindowInsetsCompat.Impl.
    public static class Impl {
        public D.c_2 f(int typeMask) {
            return null;
        }
    }
}
