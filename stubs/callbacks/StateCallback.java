// Stand-in for AndroidX activity's OnBackPressedCallback enabled-state callback: compile-only, no job reaches it.
package callbacks;

public interface StateCallback {
}
