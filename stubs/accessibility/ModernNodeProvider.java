// Stand-in for AndroidX core's AccessibilityNodeProviderApi26: compile-only, no job reaches it.
package accessibility;

public class ModernNodeProvider {
    /**
     * Drops the callbacks; AndroidX's provider keeps them and forwards every call.
     */
    public ModernNodeProvider(NodeProviderCallbacks callbacks) {
    }
}
