/*
 * One WebViewClient serves two roles chosen by kind. For the main page it drives the progress bar,
 * error view, bottom navigation, favorite item and listing bar across page start, finish and
 * error. For a popup window it only intercepts the first navigation. onPageStarted clears the
 * per-page links, title and image, and onPageFinished runs two scripts whose callbacks refill
 * them. activity.errorShown, read at finish, decides whether the error view is hidden, the network
 * watcher dropped, and the listing probe run.
 */
package api;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Build;
import android.util.Log;
import android.view.View;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import app.browser.LinkUtils;
import app.store.TaggedHolder;
import tasks.ActivityTask;
import network.NetworkState;
import cl.landevel.app.MainActivity;

public final class MainWebViewClient extends WebViewClient {

    // 0: client of a popup window (target is a WebChromeHandler), 1: client of the main page (target is a MainActivity)
    public final int kind;
    public final Object target;

    public MainWebViewClient(int i, Object obj) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        // Kinds other than 1 get the default WebViewClient behaviour here and in the start and
        // error handlers.
        switch (this.kind) {
            case 1:
                Log.i("LandeVel", "page finish " + url);
                MainActivity activity = (MainActivity) this.target;
                activity.progressBar.setVisibility(View.GONE);
                activity.swipeRefresh.setRefreshing(false);
                // Also set at page start; here it takes the final URL after any redirects.
                activity.fallbackUrl = url;
                if (!activity.errorShown) {
                    activity.errorView.setVisibility(View.GONE);
                    // A completed load makes the connectivity watcher unnecessary. Unregistering a
                    // callback that is no longer registered throws, hence the ignored exception.
                    // The field is nulled so it is never unregistered twice.
                    if (activity.networkCallback != null) {
                        ConnectivityManager connMgr = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
                        if (connMgr != null) {
                            try {
                                connMgr.unregisterNetworkCallback(activity.networkCallback);
                            } catch (Exception ignored) {
                            }
                        }
                        activity.networkCallback = null;
                    }
                    // Runs once per activity. Through the pref flag it also runs at most once
                    // until app data is cleared; the flag is written before the task is posted, so
                    // the prompt is never retried. The runtime notification permission exists from
                    // API 33.
                    if (!activity.firstLoadHandled) {
                        activity.firstLoadHandled = true;
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU && !activity.prefsHolder.prefs.getBoolean("notif_perm_asked", false) && LinkUtils.checkPermission(activity, Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED) {
                            activity.prefsHolder.prefs.edit().putBoolean("notif_perm_asked", true).apply();
                            // The 2500 ms delay runs the task after the page has settled.
                            activity.handler.postDelayed(new ActivityTask(3, activity), 2500L);
                        }
                    }
                }
                MainActivity.syncBottomNav(activity, url);
                activity.updateFavoriteItem();
                // Yields a JSON string with og:title (else document.title) minus a trailing site
                // suffix, plus og:image or "". For example, "Pizza Roma | LandeVel Santiago"
                // becomes "Pizza Roma".
                view.evaluateJavascript("(function(){function m(n){var e=document.querySelector('meta[property=\"'+n+'\"]');return e?e.content:''}return JSON.stringify({title:(m('og:title')||document.title||'').replace(/\\s*[-|\u2013]\\s*LandeVel.*$/i,''),image:m('og:image')||''});})()",
                        new PageInfoCallback(this, view, url));
                // Restricted to own-domain pages without an error, since the script relies on the
                // site's markup such as the single-listing body class.
                if (!activity.errorShown && LinkUtils.isOwnDomain(Uri.parse(url))) {
                    // Yields the listing flag plus the first matching href for phone, WhatsApp,
                    // map and mail, or '' for each one missing.
                    view.evaluateJavascript("(function(){function q(s){var e=document.querySelector(s);return e?(e.getAttribute('href')||''):''}var isL=document.body&&document.body.classList.contains('single-listing');return JSON.stringify({listing:isL,tel:q('a[href^=\"tel:\"]'),wa:q('a[href*=\"wa.me\"],a[href*=\"whatsapp\"]'),map:q('a[href*=\"google.com/maps\"],a[href*=\"maps.google\"],a[href*=\"maps.app.goo.gl\"],a[href*=\"waze.com\"]'),mail:q('a[href^=\"mailto:\"]')});})()",
                            new ListingInfoCallback(activity));
                    return;
                }
                return;
            default:
                super.onPageFinished(view, url);
                return;
        }
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        switch (this.kind) {
            case 1:
                Log.i("LandeVel", "page start " + url);
                MainActivity activity = (MainActivity) this.target;
                if (activity.pendingUrl != null && TaggedHolder.normalizeUrl(url).equals(TaggedHolder.normalizeUrl(activity.pendingUrl))) {
                    activity.urlLoaded = true;
                } else if (activity.pendingUrl != null) {
                    activity.urlLoaded = true;
                }
                // Clears the previous page's listing state at once; ListingInfoCallback only
                // refills it if the new page turns out to be a listing.
                activity.listingDivider.setVisibility(View.GONE);
                activity.listingBar.setVisibility(View.GONE);
                activity.mailLink = "";
                activity.mapLink = "";
                activity.whatsappLink = "";
                activity.telLink = "";
                // The progress bar restarts at 0; WebChromeHandler.onProgressChanged hides it at
                // 100, and onPageFinished hides it too.
                activity.progressBar.setProgress(0);
                activity.progressBar.setVisibility(View.VISIBLE);
                activity.fallbackUrl = url;
                // Emptied so a stale title or image is never paired with the new URL before
                // PageInfoCallback answers.
                activity.currentTitle = "";
                activity.pageImage = "";
                MainActivity.syncBottomNav(activity, url);
                activity.updateFavoriteItem();
                return;
            default:
                super.onPageStarted(view, url, favicon);
                return;
        }
    }

    @Override
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        switch (this.kind) {
            case 1:
                // Only failures of the top-level document show the error view; failed images,
                // scripts and frames are ignored.
                if (request.isForMainFrame()) {
                    int code = error.getErrorCode();
                    Uri u = request.getUrl();
                    // String.valueOf turns a missing scheme into the text null, which fails the
                    // check below, so only web URLs reach the error view.
                    String up = u == null ? "" : String.valueOf(u.getScheme());
                    if ("http".equals(up) || "https".equals(up)) {
                        Log.w("LandeVel", "load error " + code + " " + error.getDescription() + " " + u);
                        MainActivity activity = (MainActivity) this.target;
                        // Shows the error if none is visible, if no URL was recorded, or if the
                        // failure is for the same normalized URL as the last one. While an error
                        // is visible, failures of other URLs therefore leave it unchanged.
                        if (activity.errorView.getVisibility() != View.VISIBLE || activity.lastRequestedUrl == null || TaggedHolder.normalizeUrl(u.toString()).equals(TaggedHolder.normalizeUrl(activity.lastRequestedUrl))) {
                            activity.lastRequestedUrl = request.getUrl().toString();
                            // The offline text is shown while the device is offline, and for
                            // host-lookup, connect and timeout errors.
                            activity.showError(!NetworkState.isOnline(activity) || code == ERROR_HOST_LOOKUP || code == ERROR_CONNECT || code == ERROR_TIMEOUT);
                        }
                    }
                }
                return;
            default:
                super.onReceivedError(view, request, error);
                return;
        }
    }

    @Override
    public final boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        switch (this.kind) {
            case 0:
                // The popup exists only to capture its first URL. Own-domain links open in the
                // main activity and others go outside. The popup is then destroyed and true is
                // returned, so it never loads anything itself.
                Uri uri = request.getUrl();
                if (LinkUtils.isOwnDomain(uri)) {
                    ((WebChromeHandler) this.target).activity.loadUrl(uri.toString());
                } else {
                    LinkUtils.openExternalLink(((WebChromeHandler) this.target).activity, uri, true);
                }
                view.destroy();
                return true;
            default:
                Uri uri2 = request.getUrl();
                MainActivity activity = (MainActivity) this.target;
                boolean handled;
                // Own-domain top-level clicks that are not redirects go through loadUrl only when
                // the device is offline. Returning false lets the WebView load them itself.
                // Other hosts return LinkUtils' answer.
                if (LinkUtils.isOwnDomain(uri2)) {
                    if (request.isForMainFrame() && !request.isRedirect() && !NetworkState.isOnline(activity)) {
                        activity.loadUrl(uri2.toString());
                        handled = true;
                    } else {
                        handled = false;
                    }
                } else {
                    // Passes the main-frame flag through, so LinkUtils decides what to do with
                    // subframe navigations to other hosts.
                    handled = LinkUtils.openExternalLink(activity, uri2, request.isForMainFrame());
                }
                return handled;
        }
    }
}
