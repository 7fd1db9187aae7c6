/*
 * Chrome client for the main WebView. It answers popup windows with a throwaway WebView, denies
 * every geolocation prompt, feeds the progress bar, and routes file choosers to the activity's
 * launcher. It also shows fullscreen custom views: the view is placed in customContainer, the
 * normal UI is hidden, and the system bars are hidden, reappearing briefly on swipe. The activity
 * fields customView, customViewCallback and fileChooserCallback hold state shared with the
 * activity.
 */
package api;

import app.browser.LinkUtils;
import app.store.TaggedHolder;
import insets.Api26BarController;
import insets.Api30BarController;
import insets.LegacyBarController;

import android.content.Intent;
import android.os.Build;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.webkit.GeolocationPermissions;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.FrameLayout;

import cl.landevel.app.MainActivity;

public final class WebChromeHandler extends WebChromeClient {

    public final MainActivity activity;

    public WebChromeHandler(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture, Message resultMsg) {
        // The popup is never added to the layout; its kind-0 client hands its first navigation to
        // the main activity and destroys it.
        WebView popup = new WebView(activity);
        popup.setWebViewClient(new MainWebViewClient(0, this));
        ((WebView.WebViewTransport) resultMsg.obj).setWebView(popup);
        resultMsg.sendToTarget();
        return true;
    }

    @Override
    public final void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
        // Denies the request without retaining the decision, so the page may prompt again.
        callback.invoke(origin, false, false);
    }

    @Override
    public final void onHideCustomView() {
        activity.exitCustomView();
    }

    @Override
    public final void onProgressChanged(WebView view, int newProgress) {
        MainActivity activity = this.activity;
        activity.progressBar.setProgress(newProgress);
        if (newProgress >= 100) {
            activity.progressBar.setVisibility(View.GONE);
        }
    }

    @Override
    public final void onShowCustomView(View view, WebChromeClient.CustomViewCallback callback) {
        MainActivity activity = this.activity;
        // Only one custom view is shown at a time; a second request is dismissed at once through
        // its own callback.
        if (activity.customView != null) {
            callback.onCustomViewHidden();
            return;
        }
        activity.customView = view;
        activity.customViewCallback = callback;
        activity.customContainer.addView(view, new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        activity.customContainer.setVisibility(View.VISIBLE);
        activity.swipeRefresh.setVisibility(View.GONE);
        activity.toolbar.setVisibility(View.GONE);
        activity.bottomNav.setVisibility(View.GONE);
        activity.listingDivider.setVisibility(View.GONE);
        activity.listingBar.setVisibility(View.GONE);
        Window window = activity.getWindow();
        TaggedHolder se = new TaggedHolder(activity.getWindow().getDecorView());
        LinkUtils controller;
        // The bar controller is chosen by API level: 30 and up uses the window's insets
        // controller, while lower levels get Window-based controllers.
        if (Build.VERSION.SDK_INT >= 30) {
            controller = new Api30BarController(window.getInsetsController(), se);
            ((Api30BarController) controller).window = window;
        } else if (Build.VERSION.SDK_INT >= 26) {
            controller = new Api26BarController(window, se);
        } else {
            controller = new LegacyBarController(window, se);
        }
        controller.hideBars();
        controller.showTransientBarsBySwipe();
    }

    @Override
    public final boolean onShowFileChooser(WebView view, ValueCallback filePathCallback, WebChromeClient.FileChooserParams params) {
        MainActivity activity = this.activity;
        // Only one chooser may be pending. An earlier callback is answered with null so its page
        // request completes.
        if (activity.fileChooserCallback != null) {
            activity.fileChooserCallback.onReceiveValue(null);
        }
        activity.fileChooserCallback = filePathCallback;
        try {
            Intent intent = params.createIntent();
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            activity.fileChooserLauncher.launch(intent);
            return true;
        } catch (Exception ignored) {
            // Returning false tells the WebView this callback will not be invoked, so the field is
            // cleared to keep it from being answered later.
            activity.fileChooserCallback = null;
            return false;
        }
    }
}
