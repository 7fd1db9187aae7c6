// Stand-in for AndroidX core's SoftwareKeyboardControllerCompat impl: compile-only, no job reaches it.
package keyboard;

public interface KeyboardHost {
}
