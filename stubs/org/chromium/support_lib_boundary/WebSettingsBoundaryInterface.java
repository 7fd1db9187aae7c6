// Stand-in for the WebView provider's WebSettingsBoundaryInterface: compile-only, no job reaches it.
package org.chromium.support_lib_boundary;

public interface WebSettingsBoundaryInterface {
    void setAlgorithmicDarkeningAllowed(boolean allow);
}
