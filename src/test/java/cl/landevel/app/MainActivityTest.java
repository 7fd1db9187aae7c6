/*
 * Robolectric tests of MainActivity's WebView shell. They cover which URL launches and VIEW
 * intents load, text zoom from settings, page tracking into history and the listing contact bar,
 * favorites, menu and bottom navigation actions, routing links to other apps, back handling and
 * the history limits. Shared helpers start the activity idled, read the last URL the shadow
 * WebView was asked to load, and build WebResourceRequests. showListing plays a listing page by
 * calling the client callbacks and the injected script's answer by hand.
 */
package cl.landevel.app;

import static cl.landevel.app.Robo.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import api.FavoriteEntry;
import api.MainWebViewClient;
import api.PageInfoCallback;

import app.store.TaggedHolder;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    static final String HOME = "https://portal.example/";
    static final String LISTING = "https://portal.example/listing/pizzeria-roma/";
    /**
     * This is the stored form of LISTING without the trailing slash, used in history, sharing and
     * the browser action. loadUrl keeps the URL exactly as given.
     */
    static final String LISTING_NORMALIZED = "https://portal.example/listing/pizzeria-roma";

    static MainActivity start() {
        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        // idle() runs the tasks posted during creation, so each test starts from a settled screen.
        idle();
        return a;
    }

    static String loaded(MainActivity a) {
        return shadowOf(a.webView).getLastLoadedUrl();
    }

    /**
     * A request with the given URL and frame flag; the remaining fields return fixed values.
     */
    static WebResourceRequest request(String url, boolean mainFrame) {
        return new WebResourceRequest() {
            public Uri getUrl() { return Uri.parse(url); }
            public boolean isForMainFrame() { return mainFrame; }
            public boolean isRedirect() { return false; }
            public boolean hasGesture() { return true; }
            public String getMethod() { return "GET"; }
            public Map<String, String> getRequestHeaders() { return null; }
        };
    }

    /** Plays a listing page: started, finished, and the listing script's answer. */
    static void showListing(MainActivity a, String links) {
        WebViewClient client = shadowOf(a.webView).getWebViewClient();
        client.onPageStarted(a.webView, LISTING, null);
        client.onPageFinished(a.webView, LISTING);
        // evaluateJavascript hands back its result JSON-encoded, so a string result arrives
        // quoted. JSONObject.quote reproduces that form for the activity to decode.
        shadowOf(a.webView).getLastEvaluatedJavascriptCallback()
                .onReceiveValue(JSONObject.quote("{\"listing\":true," + links + "}"));
    }

    @Test
    public void homePageWithTextZoomFromSettingsOnCreateAndResume() {
        prefs().edit().putInt("text_size", 0).commit();
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity a = c.get();
        assertEquals(HOME, loaded(a));
        // A text_size of 0 gives 90 percent zoom and 2 gives 115. The pause and resume show the
        // setting is read again on resume, not only at creation.
        assertEquals(90, a.webView.getSettings().getTextZoom());
        prefs().edit().putInt("text_size", 2).commit();
        c.pause().resume();
        assertEquals(115, a.webView.getSettings().getTextZoom());
    }

    @Test
    public void viewIntentsLoadOwnDomainOnly() {
        // Subdomains count as the site's own domain. A foreign VIEW intent is ignored by
        // onNewIntent, and on a fresh start it falls back to HOME.
        Intent own = new Intent(Intent.ACTION_VIEW, Uri.parse("https://m.portal.example/x/"));
        MainActivity a = Robolectric.buildActivity(MainActivity.class, own).setup().get();
        assertEquals("https://m.portal.example/x/", loaded(a));
        a.onNewIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(LISTING)));
        assertEquals(LISTING, loaded(a));
        a.onNewIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("https://other.example/")));
        assertEquals(LISTING, loaded(a));

        Intent foreign = new Intent(Intent.ACTION_VIEW, Uri.parse("https://other.example/"));
        assertEquals(HOME, loaded(Robolectric.buildActivity(MainActivity.class, foreign).setup().get()));
    }

    @Test
    public void openFavoritesActionLoadsHomeThenOpensFavorites() {
        MainActivity a = Robolectric.buildActivity(MainActivity.class,
                new Intent("cl.landevel.app.OPEN_FAVORITES")).setup().get();
        // The OPEN_FAVORITES action still loads HOME, then starts FavoritesActivity for a result
        // on tab 0.
        assertEquals(HOME, loaded(a));
        Intent favorites = nextForResult(a).intent;
        assertEquals(FavoritesActivity.class.getName(), favorites.getComponent().getClassName());
        assertEquals(0, favorites.getIntExtra("tab", -1));
    }

    @Test
    public void pageTrackingSetsStateHistoryAndListingBar() {
        MainActivity a = start();
        WebViewClient client = shadowOf(a.webView).getWebViewClient();
        client.onPageStarted(a.webView, LISTING, null);
        // Page start shows the progress bar and keeps the listing bar hidden until the page script
        // reports a listing.
        assertEquals(View.VISIBLE, a.progressBar.getVisibility());
        assertEquals(View.GONE, a.listingBar.getVisibility());
        client.onPageFinished(a.webView, LISTING);
        assertEquals(View.GONE, a.progressBar.getVisibility());
        // An empty link, here wa, hides its button, while the non-empty links show theirs.
        shadowOf(a.webView).getLastEvaluatedJavascriptCallback().onReceiveValue(JSONObject.quote(
                "{\"listing\":true,\"tel\":\"tel:+5622\",\"wa\":\"\",\"map\":\"https://maps.google.com/?q=1\","
                        + "\"mail\":\"mailto:a@b.cl\"}"));
        assertEquals(View.VISIBLE, a.listingDivider.getVisibility());
        assertEquals(View.VISIBLE, a.callButton.getVisibility());
        assertEquals(View.GONE, a.whatsappButton.getVisibility());
        assertEquals(View.VISIBLE, a.mapButton.getVisibility());
        assertEquals(View.VISIBLE, a.mailButton.getVisibility());

        // The page-info answer is applied with its title trimmed, and a history entry is written
        // with the normalized URL and the image.
        new PageInfoCallback((MainWebViewClient) client, a.webView, LISTING).onReceiveValue(
                JSONObject.quote("{\"title\":\" Pizzería Roma \",\"image\":\"https://img.example/r.png\"}"));
        assertEquals("Pizzería Roma", a.currentTitle);
        ArrayList<FavoriteEntry> history = a.favorites.loadEntries("history");
        assertEquals(LISTING_NORMALIZED, history.get(0).url);
        assertEquals("https://img.example/r.png", history.get(0).image);

        client.onPageStarted(a.webView, HOME, null);
        assertEquals(View.GONE, a.listingDivider.getVisibility());
        // Starting a non-listing page clears the previous listing's links; telLink, for example,
        // becomes empty.
        assertEquals("", a.telLink);
    }

    @Test
    public void favoriteToggleSavesRemovesAndViewOpensFavorites() {
        MainActivity a = start();
        a.loadUrl(LISTING);
        a.currentTitle = "Pizzería Roma";
        // currentTitle is set by hand because no page info arrived. The favorite action stores it
        // as the entry title and flips the menu item to unfavorite.
        shadowOf(a).clickMenuItem(R.id.action_favorite);
        assertTrue(a.favorites.isFavorite(LISTING));
        assertEquals("Pizzería Roma", ((FavoriteEntry) a.favorites.loadEntries("favorites").get(0)).title);
        assertEquals(a.getString(R.string.menu_unfavorite), a.favoriteItem.getTitle().toString());
        assertEquals(a.getString(R.string.favorites_saved_snackbar), snackbar(a));
        // The snackbar action opens favorites on tab 0. Pressing the favorite item a second time
        // removes the entry and restores the menu title.
        clickSnackbarAction(a);
        assertEquals(0, nextForResult(a).intent.getIntExtra("tab", -1));

        shadowOf(a).clickMenuItem(R.id.action_favorite);
        assertFalse(a.favorites.isFavorite(LISTING));
        assertEquals(a.getString(R.string.menu_favorite), a.favoriteItem.getTitle().toString());
    }

    @Test
    public void favoriteOfNonNormalizedUrlIsStoredNormalized() {
        MainActivity a = start();
        a.loadUrl("http://www.portal.example/x/#fotos");
        shadowOf(a).clickMenuItem(R.id.action_favorite);
        assertEquals("https://portal.example/x", ((FavoriteEntry) a.favorites.loadEntries("favorites").get(0)).url);
        assertTrue(a.favorites.isFavorite("https://www.portal.example/x/"));
    }

    @Test
    public void menuItemsShareRefreshNavigateAndOpen() {
        MainActivity a = start();
        a.loadUrl(LISTING);
        ShadowActivity s = shadowOf(a);
        s.clickMenuItem(R.id.action_share);
        Intent chooser = nextStarted(a);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the send intent in EXTRA_INTENT, and its text carries the normalized
        // URL.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains(LISTING_NORMALIZED));

        s.clickMenuItem(R.id.action_refresh);
        assertEquals(1, shadowOf(a.webView).getReloadInvocations());
        s.clickMenuItem(R.id.action_browser);
        // Open in browser passes the normalized URL as the intent data.
        assertEquals(Uri.parse(LISTING_NORMALIZED), nextStarted(a).getData());
        s.clickMenuItem(R.id.action_home);
        assertEquals(HOME, loaded(a));
        s.clickMenuItem(R.id.action_favorites);
        // The favorites menu item opens tab 1, while the snackbar and the error view use tab 0.
        assertEquals(1, nextForResult(a).intent.getIntExtra("tab", -1));
        s.clickMenuItem(R.id.action_settings);
        assertEquals(SettingsActivity.class.getName(), nextStarted(a).getComponent().getClassName());
        s.clickMenuItem(R.id.action_about);
        assertEquals(AboutActivity.class.getName(), nextStarted(a).getComponent().getClassName());
    }

    @Test
    public void bottomNavigationLoadsSectionsAndOpensScreens() {
        MainActivity a = start();
        String section = a.getString(R.string.url_section);
        a.bottomNav.setSelectedItemId(R.id.navigation_favorites);
        // The favorites navigation item loads the url_section page in the WebView rather than
        // opening another screen. Selecting it again from another page loads the section again.
        assertEquals(section, loaded(a));
        assertEquals(R.id.navigation_favorites, a.bottomNav.getSelectedItemId());
        a.loadUrl(LISTING);
        a.bottomNav.setSelectedItemId(R.id.navigation_favorites);
        assertEquals(section, loaded(a));

        a.bottomNav.setSelectedItemId(R.id.navigation_explore);
        // Explore opens ExploreActivity for a result and leaves the selected item unchanged. The
        // url extra it returns is then loaded.
        assertEquals(R.id.navigation_favorites, a.bottomNav.getSelectedItemId());
        ShadowActivity.IntentForResult explore = nextForResult(a);
        assertEquals(ExploreActivity.class.getName(), explore.intent.getComponent().getClassName());
        shadowOf(a).receiveResult(explore.intent, Activity.RESULT_OK, new Intent().putExtra("url", LISTING));
        assertEquals(LISTING, loaded(a));

        a.bottomNav.setSelectedItemId(R.id.navigation_map);
        // The map item starts an activity for a result with tab 0, and the settings item starts
        // SettingsActivity.
        assertEquals(0, nextForResult(a).intent.getIntExtra("tab", -1));
        a.bottomNav.setSelectedItemId(R.id.navigation_settings);
        assertEquals(SettingsActivity.class.getName(), nextStarted(a).getComponent().getClassName());

        // A page of the section checks its item; another page checks none.
        shadowOf(a.webView).getWebViewClient().onPageStarted(a.webView, HOME, null);
        assertTrue(a.bottomNav.getMenu().findItem(R.id.navigation_home).isChecked());
        shadowOf(a.webView).getWebViewClient().onPageStarted(a.webView, "https://portal.example/otra/", null);
        assertFalse(a.bottomNav.getMenu().findItem(R.id.navigation_home).isChecked());
    }

    @Test
    public void linksStayInsideOrOpenOutside() {
        MainActivity a = start();
        WebViewClient client = shadowOf(a.webView).getWebViewClient();
        // Returning false keeps own-domain links in the WebView, and true means the activity took
        // the link: tel: becomes ACTION_DIAL, and a foreign https link opens as a Custom Tab
        // carrying the session extra.
        assertFalse(client.shouldOverrideUrlLoading(a.webView, request(LISTING, true)));
        assertTrue(client.shouldOverrideUrlLoading(a.webView, request("tel:+5622", true)));
        assertEquals(Intent.ACTION_DIAL, nextStarted(a).getAction());
        assertTrue(client.shouldOverrideUrlLoading(a.webView, request("https://other.example/a", true)));
        Intent tab = nextStarted(a);
        assertEquals(Uri.parse("https://other.example/a"), tab.getData());
        assertTrue(tab.hasExtra("android.support.customtabs.extra.SESSION"));

        offline();
        // Offline, even an own-domain link is taken over and passed to loadUrl, so the activity's
        // offline loading rules apply to it.
        assertTrue(client.shouldOverrideUrlLoading(a.webView, request(LISTING, true)));
        assertEquals(LISTING, loaded(a));

        // A popup forwards its first own-domain URL to the main WebView.
        WebView.WebViewTransport transport = a.webView.new WebViewTransport();
        Message msg = Message.obtain(new Handler(Looper.getMainLooper()), 0, transport);
        shadowOf(a.webView).getWebChromeClient().onCreateWindow(a.webView, false, true, msg);
        // onCreateWindow fills the transport with the popup WebView. The popup's first own-domain
        // URL is then loaded in the main WebView.
        WebView popup = transport.getWebView();
        shadowOf(popup).getWebViewClient().shouldOverrideUrlLoading(popup, request(HOME + "popup/", true));
        assertEquals(HOME + "popup/", loaded(a));

        // A download is handed to another app as a VIEW intent on the file URL.
        shadowOf(a.webView).getDownloadListener().onDownloadStart(HOME + "f.pdf", "", "", "application/pdf", 1);
        assertEquals(Uri.parse(HOME + "f.pdf"), nextStarted(a).getData());
    }

    @Test
    public void externalSchemes() {
        MainActivity a = start();
        WebViewClient client = shadowOf(a.webView).getWebViewClient();
        // With no app for the zxing scheme, the decoded S.browser_fallback_url is opened instead.
        // Without a fallback nothing starts and error_no_app is toasted.
        client.shouldOverrideUrlLoading(a.webView,
                request("intent://scan/#Intent;scheme=zxing;S.browser_fallback_url=https%3A%2F%2Fother.example%2Fapp;end", true));
        assertEquals(Uri.parse("https://other.example/app"), nextStarted(a).getData());
        client.shouldOverrideUrlLoading(a.webView, request("intent://scan/#Intent;scheme=zxing;end", true));
        assertNull(nextStarted(a));
        assertEquals(a.getString(R.string.error_no_app), ShadowToast.getTextOfLatestToast());
        // javascript: URLs return false, so they stay with the WebView.
        assertFalse(client.shouldOverrideUrlLoading(a.webView, request("javascript:void(0)", true)));
    }

    @Test
    public void listingBarButtonsOpenTheirLinks() {
        MainActivity a = start();
        showListing(a, "\"tel\":\"tel:+5622\",\"wa\":\"https://wa.me/56911\",\"map\":\"geo:0,0?q=x\","
                + "\"mail\":\"mailto:a@b.cl\"");
        // Each listing bar button starts the link from the script answer: dial for tel, the link
        // as data for the wa and map buttons, ACTION_SENDTO for mail, and a chooser for share.
        a.callButton.performClick();
        assertEquals(Intent.ACTION_DIAL, nextStarted(a).getAction());
        a.whatsappButton.performClick();
        assertEquals(Uri.parse("https://wa.me/56911"), nextStarted(a).getData());
        a.mapButton.performClick();
        assertEquals(Uri.parse("geo:0,0?q=x"), nextStarted(a).getData());
        a.mailButton.performClick();
        assertEquals(Intent.ACTION_SENDTO, nextStarted(a).getAction());
        a.shareButton.performClick();
        assertEquals(Intent.ACTION_CHOOSER, nextStarted(a).getAction());
    }

    @Test
    public void backLeavesFullscreenThenGoesBackThenLeaves() {
        MainActivity a = start();
        shadowOf(a.webView).getWebChromeClient().onShowCustomView(new View(a), () -> { });
        // Back first leaves fullscreen without finishing. It then goes back in WebView history
        // while canGoBack is true, and only then finishes the activity.
        a.getOnBackPressedDispatcher().onBackPressed();
        assertNull(a.customView);
        assertFalse(a.isFinishing());
        shadowOf(a.webView).setCanGoBack(true);
        a.getOnBackPressedDispatcher().onBackPressed();
        assertEquals(1, shadowOf(a.webView).getGoBackInvocations());
        shadowOf(a.webView).setCanGoBack(false);
        a.getOnBackPressedDispatcher().onBackPressed();
        assertTrue(a.isFinishing());
    }

    @Test
    public void historySkipsSiteRootAndKeepsForty() {
        TaggedHolder store = start().favorites;
        // The site root is never recorded in history, even in its http and www form.
        store.addToHistory(new FavoriteEntry("http://www.portal.example/", "Inicio", "", 0));
        assertTrue(store.loadEntries("history").isEmpty());
        for (int i = 0; i < 45; i++) {
            store.addToHistory(new FavoriteEntry(HOME + "p" + i + "/", "P" + i, "", 0));
        }
        // Re-adding p10 moves it to the front. After 45 distinct pages the list keeps the newest
        // 40, p44 down to p5, so p0 to p4 are gone and p44 comes second; stored URLs lose the
        // trailing slash.
        store.addToHistory(new FavoriteEntry(HOME + "p10/", "P10", "", 0));
        ArrayList<FavoriteEntry> history = store.loadEntries("history");
        assertEquals(40, history.size());
        assertEquals(HOME + "p10", history.get(0).url);
        assertEquals(HOME + "p44", history.get(1).url);
    }
}
