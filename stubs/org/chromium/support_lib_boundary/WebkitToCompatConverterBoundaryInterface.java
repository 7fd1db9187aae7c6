// Stand-in for the WebView provider's WebkitToCompatConverterBoundaryInterface: compile-only, no job reaches it.
package org.chromium.support_lib_boundary;

import android.webkit.WebSettings;

import java.lang.reflect.InvocationHandler;

public interface WebkitToCompatConverterBoundaryInterface {
    InvocationHandler convertSettings(WebSettings settings);
}
