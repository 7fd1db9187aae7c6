// Stand-in for Material's BottomSheetBehavior (shrunk copy; these fields are private in the served class): compile-only, no job reaches it.
package text;

public class BottomSheetBehavior {
    public int m;
    public boolean o;
    public boolean p;
    public boolean q;
    public boolean s;
    public boolean t;
    public boolean u;
    public int v;
    public int w;

    public void I() {
    }
}
