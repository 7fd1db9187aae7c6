/*
 * Robolectric tests for ExploreActivity against a local ListingsServer, whose base URL is written
 * into preferences before each test so the activity's requests reach it. Helpers open the screen
 * and poll until loading ends, read the adapter's items, and lay out the list to obtain row
 * holders. The tests cover today's list and category chips, search, refresh, returning a URL to
 * MainActivity, row buttons and thumbnails. They also cover how the on-disk API cache under
 * cacheDir/api is reused, refetched, or served when requests fail.
 */
package cl.landevel.app;

import static cl.landevel.app.Robo.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageButton;

import androidx.recyclerview.widget.RecyclerView;

import api.ExploreBackHandler;
import api.Listing;
import api.ThumbnailLoader;

import listings.ListingsServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class ExploreActivityTest {

    ListingsServer server;

    @Before
    public void startServer() {
        server = new ListingsServer();
        // start() returns the base URL. Storing it under api_base_url is what points the activity
        // at the local server.
        prefs().edit().putString("api_base_url", server.start()).commit();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    static ExploreActivity open() throws InterruptedException {
        ExploreActivity a = Robolectric.buildActivity(ExploreActivity.class).setup().get();
        // Loading runs off the main thread, so the test polls. Requiring chips as well as a hidden
        // loading view means both today's list and the categories have been shown.
        waitUntil(() -> a.loadingView.getVisibility() == View.GONE && a.chipGroup.getChildCount() > 0);
        return a;
    }

    static ArrayList<Listing> items(ExploreActivity a) {
        return a.adapter.items;
    }

    static RecyclerView.ViewHolder row(ExploreActivity a, int position) {
        RecyclerView list = a.findViewById(R.id.list);
        // RecyclerView creates no holders until it is measured and laid out, so without layout()
        // the lookup returns null. A position that falls off screen can still return null.
        layout(list);
        return list.findViewHolderForAdapterPosition(position);
    }

    static void search(ExploreActivity a, String text) throws InterruptedException {
        a.searchInput.setText(text);
        // Triggers the search the way the keyboard's search key would. The wait then covers the
        // background request.
        a.searchInput.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitUntil(() -> a.loadingView.getVisibility() == View.GONE);
    }

    @Test
    public void todayListAndCategoryChips() throws Exception {
        ExploreActivity a = open();
        assertEquals(a.getString(R.string.status_today_in_chile), a.statusText.getText().toString());
        assertEquals(8, items(a).size());
        assertEquals(View.GONE, a.emptyText.getVisibility());
        // The fixtures served locally yield 8 listings and 14 categories. Tapping a chip does not
        // filter the list in place; it sets RESULT_OK with a category URL for the caller.
        assertEquals(14, a.chipGroup.getChildCount());
        a.chipGroup.getChildAt(0).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        assertTrue(shadowOf(a).getResultIntent().getStringExtra("url").startsWith("https://portal.example/categoria/"));
    }

    @Test
    public void searchWithEnterOrButtonAndShortQueriesIgnored() throws Exception {
        ExploreActivity a = open();
        search(a, " café ");
        assertEquals(a.getString(R.string.status_searching_for, "café"), a.statusText.getText().toString());
        // The query is trimmed before use, so " café " is searched, shown and stored as "café".
        assertEquals("café", a.query);
        assertEquals(1, items(a).size());
        int requests = server.requests;
        // The unchanged request counter shows that the one-letter query " c " is dropped before
        // any network call, and the previous query stays in place.
        search(a, " c ");
        assertEquals("café", a.query);
        assertEquals(requests, server.requests);

        a.searchInput.setText("mercado");
        // The expand-search button runs the same search on the current text as the keyboard action
        // does.
        a.findViewById(R.id.btnExpandSearch).performClick();
        waitUntil(() -> a.loadingView.getVisibility() == View.GONE);
        assertEquals("Mercado Central", items(a).get(0).title);
        a.findViewById(R.id.btnClearSearch).performClick();
        assertEquals("", a.searchInput.getText().toString());

        search(a, "zzzz");
        // A query with no matches empties the list and shows emptyText with the no-results
        // message, not an error.
        assertTrue(items(a).isEmpty());
        assertEquals(View.VISIBLE, a.emptyText.getVisibility());
        assertEquals(a.getString(R.string.empty_no_results), a.emptyText.getText().toString());
    }

    @Test
    public void pullToRefreshRepeatsWhatIsShown() throws Exception {
        ExploreActivity a = open();
        search(a, "mercado");
        // Backdating every cached API file to time 0 makes each entry older than any cache
        // lifetime, so the next request must go to the server.
        for (File f : new File(a.getCacheDir(), "api").listFiles()) f.setLastModified(0);
        int requests = server.requests;
        // ExploreBackHandler(a, 0) is driven as the refresh listener. Refresh repeats the current
        // search, so the "mercado" result comes back rather than today's list.
        new ExploreBackHandler(a, 0).onRefresh();
        // Waiting on the request counter as well keeps the test from passing on the old list
        // before the refetch has started.
        waitUntil(() -> server.requests > requests && a.loadingView.getVisibility() == View.GONE);
        assertEquals("Mercado Central", items(a).get(0).title);
    }

    @Test
    public void listingTapReturnsUrlThatMainLoads() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.bottomNav.setSelectedItemId(R.id.navigation_explore);
        ShadowActivity.IntentForResult launched = nextForResult(main);
        // The intent that MainActivity started for a result is built into a real ExploreActivity,
        // and that activity's result is later fed back by hand, because Robolectric does not
        // perform the round trip itself.
        ExploreActivity a = Robolectric.buildActivity(ExploreActivity.class, launched.intent).setup().get();
        waitUntil(() -> !items(a).isEmpty());
        String url = items(a).get(0).url;
        row(a, 0).itemView.performClick();
        assertTrue(a.isFinishing());
        shadowOf(main).receiveResult(launched.intent, shadowOf(a).getResultCode(), shadowOf(a).getResultIntent());
        assertEquals(url, shadowOf(main.webView).getLastLoadedUrl());
    }

    @Test
    public void rowShareAndFavoriteButtons() throws Exception {
        ExploreActivity a = open();
        Listing first = items(a).get(0);
        RecyclerView.ViewHolder holder = row(a, 0);
        holder.itemView.findViewById(R.id.mapButton).performClick();
        // The map button offers its target through a chooser rather than starting one app
        // directly.
        Intent chooser = nextStarted(a);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());

        ImageButton favorite = holder.itemView.findViewById(R.id.favoriteButton);
        favorite.performClick();
        // The favorite state is stored in the activity's database under the listing URL. Each
        // press flips both the stored state and the drawable, between filled and border, and
        // adding a favorite shows the favoriteAdded snackbar.
        assertTrue(a.database.isFavorite(first.url));
        assertEquals(a.getString(R.string.favoriteAdded), snackbar(a));
        assertEquals(R.drawable.ic_favorite_filled, shadowOf(favorite.getDrawable()).getCreatedFromResId());
        favorite.performClick();
        assertFalse(a.database.isFavorite(first.url));
        assertEquals(R.drawable.ic_favorite_border, shadowOf(favorite.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void thumbnailsAreCroppedAndCached() throws Exception {
        ExploreActivity a = open();
        // Some listings have an empty imageUrl, so the scan picks the first row that has one.
        int position = 0;
        while (items(a).get(position).imageUrl.isEmpty()) position++;
        String image = items(a).get(position).imageUrl;
        // Laying out the row binds it, and binding starts the thumbnail load that the next line
        // waits for.
        row(a, position);
        waitUntil(() -> ThumbnailLoader.bitmapCache.get(image) != null);
        Bitmap bitmap = ThumbnailLoader.bitmapCache.get(image);
        // Thumbnails end up 192 by 192 pixels. They are kept in the static in-memory bitmapCache
        // and also written to the file that cacheFile derives from the image URL.
        assertEquals(192, bitmap.getWidth());
        assertEquals(192, bitmap.getHeight());
        assertTrue(new ThumbnailLoader(a).cacheFile(image).exists());
    }

    @Test
    public void failedLoadWithoutCacheShowsConfigOrOfflineMessage() throws Exception {
        // With the server stopped but the network up, the failed load shows empty_network_error.
        // After offline(), the same reload shows error_config_missing, so the message depends on
        // connectivity when the failure happens.
        server.stop();
        // open2 is used because no categories can arrive, and waiting for chips would never end.
        ExploreActivity a = open2();
        assertTrue(items(a).isEmpty());
        assertEquals(a.getString(R.string.empty_network_error), a.emptyText.getText().toString());
        offline();
        a.loadInitialList();
        waitUntil(() -> a.loadingView.getVisibility() == View.GONE);
        assertEquals(a.getString(R.string.error_config_missing), a.emptyText.getText().toString());
    }

    @Test
    public void failedRequestIsServedFromStaleCacheWithOfflineNotice() throws Exception {
        ExploreActivity first = open();
        // Expired files are still kept as a fallback. With the server stopped and the device
        // offline, the 8 cached listings appear together with an error_offline snackbar.
        for (File f : new File(first.getCacheDir(), "api").listFiles()) f.setLastModified(0);
        server.stop();
        offline();
        ExploreActivity a = open2();
        assertEquals(8, items(a).size());
        assertEquals(a.getString(R.string.error_offline), snackbar(a));
    }

    @Test
    public void freshCacheIsServedAndStaleCacheRefetched() throws Exception {
        ExploreActivity first = open();
        int requests = server.requests;
        open();
        // A second open within the cache lifetimes sends no requests at all.
        assertEquals(requests, server.requests);
        for (File f : new File(first.getCacheDir(), "api").listFiles()) f.setLastModified(0);
        open();
        // After backdating, today's list and the categories are both refetched, hence exactly two
        // new requests.
        assertEquals(requests + 2, server.requests);
    }

    /** Opens the screen when the categories may fail (no chips to wait for). */
    static ExploreActivity open2() throws InterruptedException {
        // Only loadingView is awaited, so the categories request may still fail or be pending when
        // the caller checks the screen.
        ExploreActivity a = Robolectric.buildActivity(ExploreActivity.class).setup().get();
        waitUntil(() -> a.loadingView.getVisibility() == View.GONE);
        return a;
    }
}
