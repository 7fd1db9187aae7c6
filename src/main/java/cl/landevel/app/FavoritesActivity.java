/*
 * Lists saved entries from TaggedHolder under two tabs, favorites and history. One RecyclerView is
 * switched between two FavoritesAdapter instances that share a single ThumbnailLoader. selectedTab
 * decides which list refreshList loads and shows; it is first read from the intent, and tab
 * changes are reported to a FavoritesCallback. The clear menu item only opens a confirmation
 * dialog, and its positive button is handled by a DialogConfirmListener holding this activity.
 */
package cl.landevel.app;

import app.store.TaggedHolder;

import api.FavoritesAdapter;
import api.DialogConfirmListener;
import api.ThumbnailLoader;
import api.FavoritesCallback;

import ui.InsetsHelper;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.tabs.TabLayout;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;

public class FavoritesActivity extends AppCompatActivity {

    public TaggedHolder database;
    public FavoritesAdapter favoritesAdapter;
    public FavoritesAdapter historyAdapter;
    public RecyclerView recyclerView;
    public View emptyView;
    public TabLayout tabLayout;

    /**
     * refreshList treats any selectedTab value other than 0 as the history tab.
     */
    public static final int TAB_FAVORITES = 0;
    public int selectedTab = TAB_FAVORITES;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_favorites);

        database = new TaggedHolder(this);

        MaterialToolbar toolbar = findViewById(R.id.topAppBar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        toolbar.setNavigationOnClickListener(v -> finish());

        recyclerView = findViewById(R.id.list);
        emptyView = findViewById(R.id.emptyState);
        tabLayout = findViewById(R.id.tabLayout);

        InsetsHelper.applyInsets(findViewById(R.id.root), null, recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        ThumbnailLoader thumbnailLoader = new ThumbnailLoader(this);
        final boolean isFavorites = true;
        favoritesAdapter = new FavoritesAdapter(thumbnailLoader, isFavorites, this);
        historyAdapter = new FavoritesAdapter(thumbnailLoader, false, this);

        // Defaults to the favorites tab. For an index with no tab, getTabAt returns null and no
        // tab is selected, yet refreshList still treats the value as history.
        selectedTab = getIntent().getIntExtra("tab", TAB_FAVORITES);
        // Registered before select(), so the selection below is also reported to the callback.
        tabLayout.addOnTabSelectedListener(new FavoritesCallback(this));
        TabLayout.Tab tab = tabLayout.getTabAt(selectedTab);
        if (tab != null) {
            tab.select();
        }

        // Called directly so the list is filled even if selecting the tab triggers nothing.
        refreshList();
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_favorites, menu);
        return true;
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        final int idClear = R.id.action_clear;
        if (item.getItemId() == idClear) {
            // Diálogo de confirmación.
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage(R.string.favorites_clear_all_message);
            DialogConfirmListener confirmListener = new DialogConfirmListener(this, 0);
            builder.setPositiveButton(R.string.favorites_clear_all_confirm, confirmListener);
            // A null listener means Cancel only dismisses the dialog.
            builder.setNegativeButton(R.string.action_cancel, null);
            builder.create().show();
            return true;
        }
        // Any other item goes to the default handling.
        return super.onOptionsItemSelected(item);
    }

    /**
     * Reloads the whole list from the database on every call, copies it into the chosen adapter
     * and attaches that adapter. It then switches between the empty view and the list and sets the
     * empty icon and texts for the tab. For example, an empty history shows the history icon and
     * title with the list hidden.
     */
    public final void refreshList() {
        boolean isFav = selectedTab == TAB_FAVORITES;
        setTitle(isFav ? R.string.tab_favorites : R.string.tab_history);

        FavoritesAdapter targetAdapter = isFav ? favoritesAdapter : historyAdapter;
        ArrayList data = isFav
                ? database.loadEntries("favorites")
                : database.loadEntries("history");

        ArrayList items = targetAdapter.items;
        items.clear();
        items.addAll(data);
        targetAdapter.notifyDataSetChanged();
        // Setting the adapter on every call is what switches the RecyclerView between the two
        // tabs' lists.
        recyclerView.setAdapter(targetAdapter);

        boolean showEmpty = targetAdapter.items.size() == 0;
        emptyView.setVisibility(showEmpty ? View.VISIBLE : View.GONE);
        recyclerView.setVisibility(showEmpty ? View.GONE : View.VISIBLE);

        int iconRes = isFav ? R.drawable.ic_favorite_border : R.drawable.ic_history;
        ((ImageView) findViewById(R.id.emptyIcon)).setImageResource(iconRes);
        int titleRes = isFav ? R.string.empty_favorites_title : R.string.empty_history_title;
        ((TextView) findViewById(R.id.emptyTitle)).setText(titleRes);
        int subtitleRes = isFav ? R.string.empty_favorites_subtitle : R.string.empty_history_subtitle;
        ((TextView) findViewById(R.id.emptySubtitle)).setText(subtitleRes);
    }
}
