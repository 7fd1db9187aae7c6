// Stand-in for AndroidX core's AccessibilityNodeProviderApi19: compile-only, no job reaches it.
package accessibility;

public class LegacyNodeProvider {
    /**
     * Drops the callbacks; AndroidX's provider keeps them and forwards every call.
     */
    public LegacyNodeProvider(NodeProviderCallbacks callbacks) {
    }
}
