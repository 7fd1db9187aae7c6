// Stand-in for Material's ChipGroup checked-state listener (shrunk name j_2): compile-only, no job reaches it.
package B0;

public class j_2 implements b1.g_2 {
    public b1.a_2 e;
}
