// Stand-in for AndroidX core's Insets (shrunk name c_2): compile-only, no job reaches it.
package D;

public final class c_2 {
    public int a;
    public int b;
    public int c;
    public int d;
}
