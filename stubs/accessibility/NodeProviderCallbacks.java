// Stand-in for AndroidX core's AccessibilityNodeProviderCompat callbacks: compile-only, no job reaches it.
package accessibility;

public interface NodeProviderCallbacks {
}
