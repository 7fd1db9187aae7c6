// Stand-in for Material's MaterialCheckable.OnCheckedChangeListener (shrunk name g_2): compile-only, no job reaches it.
package b1;

public interface g_2 {
}
