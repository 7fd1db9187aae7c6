/*
 * Robolectric tests for FavoritesActivity, which shows saved favorites and history in two tabs
 * backed by the landevel_pages preferences through TaggedHolder. Entries are written straight into
 * that store before the screen opens, the starting tab comes from the "tab" extra, and rows are
 * read only after a forced layout. The tests cover row text, tab switching, returning a tapped URL
 * to MainActivity, sharing, removing rows down to the empty state, and clearing everything behind
 * a confirmation dialog.
 */
package cl.landevel.app;

import static cl.landevel.app.Robo.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import api.FavoriteEntry;

import app.store.TaggedHolder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class FavoritesActivityTest {

    static final String ROMA = "https://portal.example/listing/pizzeria-roma/";
    static final String CAFE = "https://portal.example/listing/cafe/";

    static void store(String key, FavoriteEntry... entries) {
        // The helper builds its own TaggedHolder over the same preferences file the activity
        // reads, so the entries saved under key are what the screen loads.
        TaggedHolder pages = new TaggedHolder(3, app().getSharedPreferences("landevel_pages", 0));
        pages.saveEntries(key, new ArrayList<>(Arrays.asList(entries)));
    }

    static FavoritesActivity open(int tab) {
        FavoritesActivity a = Robolectric.buildActivity(FavoritesActivity.class,
                new Intent(app(), FavoritesActivity.class).putExtra("tab", tab)).setup().get();
        // Layout is forced so row holders exist. Without it, row() returns null.
        layout(a.recyclerView);
        return a;
    }

    static View row(FavoritesActivity a, int position) {
        RecyclerView.ViewHolder holder = a.recyclerView.findViewHolderForAdapterPosition(position);
        // Returns null when the position has no bound holder, so callers must lay out the list
        // first.
        return holder == null ? null : holder.itemView;
    }

    static String rowText(FavoritesActivity a, int position, int id) {
        return ((android.widget.TextView) row(a, position).findViewById(id)).getText().toString();
    }

    @Test
    public void tabsShowFavoritesAndHistoryRows() {
        store("favorites", new FavoriteEntry(ROMA, "Pizzería Roma", "", 1700000000000L),
                new FavoriteEntry(CAFE, "", "", 1700000000000L));
        store("history", new FavoriteEntry(CAFE, "Café", "", 1700000000000L));
        FavoritesActivity a = open(0);
        assertEquals(a.getString(R.string.tab_favorites), a.getTitle().toString());
        assertEquals(2, a.favoritesAdapter.getItemCount());
        assertEquals("Pizzería Roma", rowText(a, 0, R.id.fav_title));
        // An entry with an empty title shows its URL instead, with the scheme and the trailing
        // slash removed.
        assertEquals("portal.example/listing/cafe", rowText(a, 1, R.id.fav_title));
        // Only the two ends of the subtitle are checked: the favoritos_visto text without its
        // formatted part, and " · " followed by the shortened URL. The formatted middle is not
        // checked.
        assertTrue(rowText(a, 0, R.id.fav_subtitle).startsWith(a.getString(R.string.favoritos_visto, "").trim()));
        assertTrue(rowText(a, 0, R.id.fav_subtitle).endsWith(" · portal.example/listing/pizzeria-roma"));

        a.tabLayout.getTabAt(1).select();
        layout(a.recyclerView);
        assertEquals(a.getString(R.string.tab_history), a.getTitle().toString());
        // Switching tabs swaps the adapter on the same RecyclerView rather than showing a second
        // list.
        assertSame(a.historyAdapter, a.recyclerView.getAdapter());
        assertEquals("Café", rowText(a, 0, R.id.fav_title));
    }

    @Test
    public void rowTapReturnsUrlThatMainLoadsAndShareShares() {
        store("favorites", new FavoriteEntry(ROMA, "Pizzería Roma", "", 1L));
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(main).clickMenuItem(R.id.action_favorites);
        ShadowActivity.IntentForResult launched = nextForResult(main);
        FavoritesActivity a = Robolectric.buildActivity(FavoritesActivity.class, launched.intent).setup().get();
        layout(a.recyclerView);
        // The favorites menu item in MainActivity opens tab 1, the history tab, so the test
        // selects tab 0 before tapping.
        assertEquals(1, a.selectedTab);
        a.tabLayout.getTabAt(0).select();
        layout(a.recyclerView);
        row(a, 0).findViewById(R.id.fav_share).performClick();
        assertEquals(Intent.ACTION_CHOOSER, nextStarted(a).getAction());
        row(a, 0).performClick();
        // A row tap sets RESULT_OK with the row's URL. Feeding that result to MainActivity makes
        // it load ROMA unchanged.
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        shadowOf(main).receiveResult(launched.intent, Activity.RESULT_OK, shadowOf(a).getResultIntent());
        assertEquals(ROMA, shadowOf(main.webView).getLastLoadedUrl());
    }

    @Test
    public void removeRowsUntilEmptyStateShows() {
        store("history", new FavoriteEntry(ROMA, "Roma", "", 1L), new FavoriteEntry(CAFE, "Café", "", 1L));
        FavoritesActivity a = open(1);
        row(a, 0).findViewById(R.id.fav_remove).performClick();
        // Remove updates the adapter and the stored list together, so after the first removal CAFE
        // is the only stored entry.
        assertEquals(1, a.historyAdapter.getItemCount());
        assertEquals(CAFE, ((FavoriteEntry) a.database.loadEntries("history").get(0)).url);
        // The list is laid out again so position 0 is bound to the remaining entry before its
        // remove button is pressed.
        layout(a.recyclerView);
        row(a, 0).findViewById(R.id.fav_remove).performClick();
        assertTrue(a.database.loadEntries("history").isEmpty());
        // With the last row gone, the list is hidden and emptyView shows the history-specific
        // title and icon.
        assertEquals(View.VISIBLE, a.emptyView.getVisibility());
        assertEquals(View.GONE, a.recyclerView.getVisibility());
        assertEquals(a.getString(R.string.empty_history_title), text(a, R.id.emptyTitle));
        assertEquals(R.drawable.ic_history,
                shadowOf(((ImageView) a.findViewById(R.id.emptyIcon)).getDrawable()).getCreatedFromResId());
    }

    @Test
    public void clearAllAsksFirst() {
        store("favorites", new FavoriteEntry(ROMA, "Roma", "", 1L));
        FavoritesActivity a = open(0);
        shadowOf(a).clickMenuItem(R.id.action_clear);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The negative button closes the dialog and leaves the stored favorites untouched.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        assertEquals(1, a.database.loadEntries("favorites").size());

        shadowOf(a).clickMenuItem(R.id.action_clear);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // idle() lets queued main-looper work finish, so the cleared store and the empty state are
        // checked only after the confirmation has taken effect.
        idle();
        assertTrue(a.database.loadEntries("favorites").isEmpty());
        assertEquals(View.VISIBLE, a.emptyView.getVisibility());
        assertEquals(a.getString(R.string.empty_favorites_subtitle), text(a, R.id.emptySubtitle));
    }
}
