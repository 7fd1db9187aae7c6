/*
 * Toggles a listing's favourite when its heart button is tapped. A stored favourite is removed;
 * otherwise a new entry is placed at the front of the "favorites" list. A snackbar reports the
 * change, and the icon is then redrawn from the adapter's store.
 */
package api;

import android.view.View;

import cl.landevel.app.ExploreActivity;
import cl.landevel.app.R;

import app.store.TaggedHolder;

import com.google.android.material.snackbar.Snackbar;

import java.util.ArrayList;

/** Toggles the favorite state of a listing and updates its button icon. */
public final class FavoriteClickListener implements View.OnClickListener {

    public final ListingAdapter adapter;
    public final Listing listing;
    public final ListingViewHolder holder;

    public FavoriteClickListener(ListingAdapter adapter, Listing listing,
                           ListingViewHolder holder) {
        this.adapter = adapter;
        this.listing = listing;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        ExploreActivity activity = adapter.activity;
        TaggedHolder favoriteStore = activity.database;
        String url = listing.url;
        if (favoriteStore.isFavorite(url)) {
            activity.database.removeFavorite(url);
            Snackbar.make(activity.swipeRefresh, R.string.favoriteRemoved, Snackbar.LENGTH_SHORT).show();
        } else {
            TaggedHolder fp = activity.database;
            String thumb = listing.imageUrl;
            String title = listing.title != null ? listing.title : "";
            // Adding rewrites the whole list: entries with the same normalized url are removed
            // first, so each url appears at most once and the newest sits at index 0. A null title
            // is stored as "".
            ArrayList<FavoriteEntry> entries = fp.loadEntries("favorites");
            String normUrl = TaggedHolder.normalizeUrl(url);
            // The loop walks backwards, so removing index i does not shift entries that are not
            // yet checked.
            for (int i = entries.size() - 1; i >= 0; i--) {
                if (entries.get(i).url.equals(normUrl)) entries.remove(i);
            }
            entries.add(0, new FavoriteEntry(normUrl, title, thumb, System.currentTimeMillis()));
            fp.saveEntries("favorites", entries);
            Snackbar.make(activity.swipeRefresh, R.string.favoriteAdded, Snackbar.LENGTH_SHORT).show();
        }
        // The icon is read back from the store after the change instead of being flipped from the
        // earlier check.
        holder.favoriteButton.setImageResource(
            adapter.favoriteStore.isFavorite(url)
                ? R.drawable.ic_favorite_filled : R.drawable.ic_favorite_border);
    }
}
