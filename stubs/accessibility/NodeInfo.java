// Stand-in for AndroidX core's AccessibilityNodeInfoCompat: compile-only, no job reaches it.
package accessibility;

public class NodeInfo {
}
