// Stand-in for Material's ViewUtils.RelativePadding (shrunk name t_2): compile-only, no job reaches it.
package b1;

public class t_2 {
    public int a;
    public int b;
    public int c;
    public int d;
}
