// Stand-in for AndroidX webkit's WebViewGlueCommunicator provider holder: compile-only, no job reaches it.
package webcompat;

public class WebViewCompatHolder {
    public static final WebViewCompatHolder instance = new WebViewCompatHolder();

    public Object converter;
}
