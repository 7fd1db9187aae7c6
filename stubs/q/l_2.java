// Stand-in for AndroidX collection's ArraySet storage (shrunk name l_2): compile-only, no job reaches it.
package q;

public class l_2 {
    public Object[] e = new Object[0];
    public int f;
}
