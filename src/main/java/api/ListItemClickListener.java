/*
 * Serves two unrelated clicks, with owner and item cast according to kind. A category chip returns
 * its URL as the result of ExploreActivity. A remove button deletes the row's entry from the
 * stored favorites or history list and then from the adapter.
 */
package api;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import app.store.TaggedHolder;

import cl.landevel.app.ExploreActivity;

import java.util.ArrayList;

/**
 * Kind 0: a category chip of the explore screen (owner ExploreActivity, item Category) returns its
 * URL like a listing. Kind 1: a row's remove button (owner FavoritesAdapter, item its holder).
 */
public final class ListItemClickListener implements View.OnClickListener {

    public final Object owner;
    public final int kind;
    public final Object item;

    public ListItemClickListener(Object owner, int kind, Object item) {
        this.owner = owner;
        this.kind = kind;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        if (kind == 0) {
            ExploreActivity activity = (ExploreActivity) owner;
            // The URL travels in the url extra of a RESULT_OK result.
            activity.setResult(Activity.RESULT_OK, new Intent().putExtra("url", ((Category) item).url));
            activity.finish();
            return;
        }
        FavoritesAdapter adapter = (FavoritesAdapter) owner;
        // This reads the holder's current position, not the one it was bound at, because earlier
        // removals shift the rows.
        int position = ((FavoriteViewHolder) item).getAdapterPosition();
        // NO_POSITION (-1) arrives when the row is already on its way out, for example after a
        // quick second tap; such a tap is ignored.
        if (position < 0) return;
        FavoriteEntry entry = adapter.items.get(position);
        // The favorites adapter is the one that shows full dates.
        String key = adapter.showFullDate ? "favorites" : "history";
        TaggedHolder database = adapter.activity.database;
        ArrayList<FavoriteEntry> entries = database.loadEntries(key);
        // Every stored entry with this URL is dropped, not just the first; walking backwards keeps
        // the indices still to visit stable while removing.
        for (int i = entries.size() - 1; i >= 0; i--) {
            if (entries.get(i).url.equals(entry.url)) entries.remove(i);
        }
        database.saveEntries(key, entries);
        adapter.items.remove(position);
        adapter.notifyItemRemoved(position);
        // When the last row goes, the activity rebuilds its list.
        if (adapter.items.isEmpty()) adapter.activity.refreshList();
    }
}
