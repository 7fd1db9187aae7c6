/*
 * Robolectric tests of MainActivity's failure and edge handling. They cover offline loads and the
 * delayed offline error, main-frame load errors with retry, pull-to-refresh and reload when the
 * network returns, fullscreen video, the file chooser, and the one-time notification prompt. They
 * reuse the start, request and loaded helpers from MainActivityTest and drive the WebView's
 * clients by hand, because the shadow WebView records calls without loading pages.
 */
package cl.landevel.app;

import static cl.landevel.app.MainActivityTest.*;
import static cl.landevel.app.Robo.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MainActivityErrorsTest {

    /**
     * A minimal WebResourceError that reports the given code with a fixed description, so the
     * tests can check which requests make the error view appear.
     */
    static WebResourceError error(int code) {
        return new WebResourceError() {
            public int getErrorCode() { return code; }
            public CharSequence getDescription() { return "net::ERR"; }
        };
    }

    /**
     * File chooser parameters for picking multiple images. createIntent supplies the GET_CONTENT
     * intent the activity is expected to start for a result.
     */
    static WebChromeClient.FileChooserParams chooser() {
        return new WebChromeClient.FileChooserParams() {
            public int getMode() { return MODE_OPEN_MULTIPLE; }
            public String[] getAcceptTypes() { return new String[] {"image/*"}; }
            public boolean isCaptureEnabled() { return false; }
            public CharSequence getTitle() { return null; }
            public String getFilenameHint() { return null; }
            public Intent createIntent() { return new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"); }
        };
    }

    @Test
    public void offlineLoadUsesCacheAndShowsOfflineErrorWhenNothingStarts() {
        offline();
        MainActivity a = start();
        // With no network, the WebView is switched to LOAD_CACHE_ONLY. If no page has started
        // after 1.5 seconds of idle time, the offline error view replaces it.
        assertEquals(WebSettings.LOAD_CACHE_ONLY, a.webView.getSettings().getCacheMode());
        idleFor(1500);
        assertEquals(View.VISIBLE, a.errorView.getVisibility());
        assertEquals(a.getString(R.string.error_offline_title), text(a, R.id.errorTitle));

        // A page that starts in time is not replaced by the error.
        a.loadUrl(LISTING);
        shadowOf(a.webView).getWebViewClient().onPageStarted(a.webView, LISTING, null);
        idleFor(1500);
        // Because onPageStarted is called before the delay runs out, errorView stays hidden.
        assertEquals(View.GONE, a.errorView.getVisibility());
    }

    @Test
    public void loadErrorsShowErrorViewAndRetryReloadsFailedUrl() {
        MainActivity a = start();
        WebViewClient client = shadowOf(a.webView).getWebViewClient();
        client.onReceivedError(a.webView, request(HOME + "img.png", false), error(-2));
        // A failed subresource, with isForMainFrame false, leaves the page alone; only main-frame
        // errors show errorView.
        assertEquals(View.GONE, a.errorView.getVisibility());

        a.loadUrl(LISTING);
        client.onReceivedError(a.webView, request(LISTING, true), error(-1));
        assertEquals(View.VISIBLE, a.errorView.getVisibility());
        assertEquals(a.getString(R.string.error_network_title), text(a, R.id.errorTitle));
        // A later main-frame error for another URL keeps lastRequestedUrl at LISTING and the
        // network title, so retry still loads the page that was asked for.
        client.onReceivedError(a.webView, request(HOME + "otra/", true), error(-2));
        assertEquals(LISTING, a.lastRequestedUrl);
        assertEquals(a.getString(R.string.error_network_title), text(a, R.id.errorTitle));

        a.findViewById(R.id.retryButton).performClick();
        assertEquals(LISTING, loaded(a));
        assertEquals(View.GONE, a.errorView.getVisibility());
        // Retry calls loadUrl on the failed URL again instead of reload(), whose invocation count
        // stays 0.
        assertEquals(0, shadowOf(a.webView).getReloadInvocations());

        client.onReceivedError(a.webView, request(LISTING, true), error(-2));
        // The error view's settings button starts an activity for a result with tab extra 0.
        a.findViewById(R.id.btnSettings).performClick();
        assertEquals(0, nextForResult(a).intent.getIntExtra("tab", -1));
    }

    @Test
    public void pullToRefreshReloadsAndNetworkRecoveryReloadsFailedPage() {
        MainActivity a = start();
        a.swipeRefresh.setRefreshing(true);
        // MainActivityResultCallback(a, 1) acts as the refresh listener, and one refresh produces
        // exactly one reload().
        new api.MainActivityResultCallback(a, 1).onRefresh();
        assertEquals(1, shadowOf(a.webView).getReloadInvocations());
        // canChildScrollUp follows the WebView's scroll position, so a pull only refreshes while
        // the page is scrolled to the top.
        assertFalse(a.swipeRefresh.canChildScrollUp());
        a.webView.scrollTo(0, 300);
        assertTrue(a.swipeRefresh.canChildScrollUp());

        a.loadUrl(LISTING);
        shadowOf(a.webView).getWebViewClient().onReceivedError(a.webView, request(LISTING, true), error(-6));
        ConnectivityManager cm = a.getSystemService(ConnectivityManager.class);
        // After a main-frame error, networkCallback is registered with ConnectivityManager.
        // onAvailable reloads the failed page and clears the field, so recovery happens once.
        assertTrue(shadowOf(cm).getNetworkCallbacks().contains(a.networkCallback));
        a.networkCallback.onAvailable(null);
        // The reload shows up only after idle(), so it is carried out through the main looper
        // rather than inside the callback itself.
        idle();
        assertEquals(LISTING, loaded(a));
        assertEquals(View.GONE, a.errorView.getVisibility());
        assertNull(a.networkCallback);
    }

    @Test
    public void fullscreenVideoHidesBarsAndRestoresThem() {
        MainActivity a = start();
        WebChromeClient chrome = shadowOf(a.webView).getWebChromeClient();
        // hidden counts calls to each CustomViewCallback, showing which fullscreen view was told
        // to close.
        int[] hidden = new int[2];
        View video = new View(a);
        chrome.onShowCustomView(video, () -> hidden[0]++);
        assertEquals(View.VISIBLE, a.customContainer.getVisibility());
        assertSame(video, a.customContainer.getChildAt(0));
        assertEquals(View.GONE, a.toolbar.getVisibility());
        assertEquals(View.GONE, a.bottomNav.getVisibility());
        assertEquals(View.GONE, a.swipeRefresh.getVisibility());
        // A second custom view arriving while one is showing is refused at once through its own
        // callback, and the first stays until onHideCustomView.
        chrome.onShowCustomView(new View(a), () -> hidden[1]++);
        assertEquals(1, hidden[1]);

        chrome.onHideCustomView();
        assertEquals(1, hidden[0]);
        assertEquals(View.GONE, a.customContainer.getVisibility());
        assertEquals(View.VISIBLE, a.toolbar.getVisibility());
        assertEquals(View.VISIBLE, a.bottomNav.getVisibility());
        // Leaving fullscreen restores the toolbar and bottom bar. listingDivider returns only when
        // the current page is a listing, as the call after showListing shows.
        assertEquals(View.GONE, a.listingDivider.getVisibility());

        showListing(a, "\"tel\":\"tel:1\"");
        chrome.onShowCustomView(video, () -> { });
        chrome.onHideCustomView();
        assertEquals(View.VISIBLE, a.listingDivider.getVisibility());
    }

    @Test
    public void fileChooserHandsBackChosenFilesOnce() {
        MainActivity a = start();
        WebChromeClient chrome = shadowOf(a.webView).getWebChromeClient();
        List<Uri[]> answers = new ArrayList<>();
        // answers records every value given to the callback, nulls included, so its size counts
        // how often the page was answered.
        ValueCallback<Uri[]> callback = answers::add;
        assertTrue(chrome.onShowFileChooser(a.webView, callback, chooser()));
        Intent launched = nextForResult(a).intent;
        // Multiple picks arrive as ClipData, and both URIs are handed back in order.
        ClipData clip = ClipData.newRawUri("", Uri.parse("content://f/1"));
        clip.addItem(new ClipData.Item(Uri.parse("content://f/2")));
        Intent data = new Intent();
        data.setClipData(clip);
        shadowOf(a).receiveResult(launched, Activity.RESULT_OK, data);
        assertEquals(2, answers.get(0).length);
        assertEquals(Uri.parse("content://f/2"), answers.get(0)[1]);

        chrome.onShowFileChooser(a.webView, callback, chooser());
        // Opening the chooser again while a request is pending produces a null answer, and only
        // one chooser intent remains to be answered.
        chrome.onShowFileChooser(a.webView, callback, chooser());
        assertNull(answers.get(1));
        Intent second = nextForResult(a).intent;
        shadowOf(a).receiveResult(second, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://f/3")));
        // A single pick is read from getData. A second result for the same request is ignored, so
        // the size stays 3.
        shadowOf(a).receiveResult(second, Activity.RESULT_CANCELED, null);
        assertEquals(Uri.parse("content://f/3"), answers.get(2)[0]);
        assertEquals(3, answers.size());

        chrome.onShowFileChooser(a.webView, callback, chooser());
        shadowOf(a).receiveResult(nextForResult(a).intent, Activity.RESULT_CANCELED, null);
        // A cancelled chooser answers null, so the page's file input is released instead of
        // waiting forever.
        assertNull(answers.get(3));
    }

    @Test
    public void notificationPromptAfterFirstLoadOnlyOnce() {
        MainActivity a = start();
        // The prompt appears within 2.5 seconds of idle time after the first finished load, and
        // its action requests POST_NOTIFICATIONS.
        shadowOf(a.webView).getWebViewClient().onPageFinished(a.webView, HOME);
        idleFor(2500);
        assertEquals(a.getString(R.string.notif_prompt), snackbar(a));
        clickSnackbarAction(a);
        assertEquals(Manifest.permission.POST_NOTIFICATIONS,
                shadowOf(a).getLastRequestedPermission().requestedPermissions[0]);

        // A new MainActivity in the same test shows no prompt, so the shown-once state outlives
        // the first activity instance.
        MainActivity again = start();
        shadowOf(again.webView).getWebViewClient().onPageFinished(again.webView, HOME);
        idleFor(2500);
        assertNull(snackbar(again));
    }
}
