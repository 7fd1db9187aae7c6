// Stand-in for AndroidX webkit's WebViewFeatureInternal: the provider's support is the device's, so this answers that none is offered. Compile-only: the darkening block is skipped because hasFeature is false.
package webcompat;

/**
 * isSupportedByWebView is always false here; AndroidX asks the installed WebView provider.
 */
public class WebViewFeatures {
    public static final WebViewFeatures algorithmicDarkening = new WebViewFeatures();

    public boolean isSupportedByWebView() {
        return false;
    }
}
