// Stand-in for Material's MaterialCheckable (not in the served Material release): compile-only, no job reaches it.
package api;

public interface MaterialCheckable {
    interface OnCheckedChangeListener {
    }
}
