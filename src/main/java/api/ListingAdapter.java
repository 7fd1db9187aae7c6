/*
 * Binds search listings to RecyclerView rows. items is the backing list read by getItemCount and
 * onBindViewHolder. Each row shows a title, an optional subtitle and excerpt, a thumbnail from the
 * shared loader and a heart icon from the favourite store. Click listeners are rebuilt on every
 * bind, so a recycled row always acts on the listing it now shows.
 */
package api;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cl.landevel.app.ExploreActivity;
import cl.landevel.app.R;

import app.store.TaggedHolder;

import androidx.recyclerview.widget.RecyclerView.Adapter;
import androidx.recyclerview.widget.RecyclerView.ViewHolder;

import java.util.ArrayList;

public final class ListingAdapter extends Adapter {
    public final ExploreActivity activity;
    public final ThumbnailLoader loader;
    /**
     * The adapter only reads this list; whoever changes it must notify the adapter for the rows to
     * update.
     */
    public final ArrayList<Listing> items = new ArrayList<>();
    public final TaggedHolder favoriteStore;

    public ListingAdapter(ThumbnailLoader loader, TaggedHolder favoriteStore, ExploreActivity activity) {
        this.loader = loader;
        this.favoriteStore = favoriteStore;
        this.activity = activity;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_listing, parent, false);
        return new ListingViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        ListingViewHolder viewHolder = (ListingViewHolder) holder;
        Listing listing = items.get(position);
        viewHolder.titleView.setText(listing.title);
        viewHolder.subtitleView.setText(listing.subtitle);
        // An empty subtitle or excerpt hides its view instead of leaving a blank line; both fields
        // must be non-null here.
        viewHolder.subtitleView.setVisibility(listing.subtitle.isEmpty() ? View.GONE : View.VISIBLE);
        viewHolder.excerptView.setText(listing.excerpt);
        viewHolder.excerptView.setVisibility(listing.excerpt.isEmpty() ? View.GONE : View.VISIBLE);

        // loadInto tags the view with this url, so a bitmap that arrives late for the row's
        // previous listing is discarded.
        loader.loadInto(listing.imageUrl, viewHolder.thumbnail);

        int favoriteIcon = favoriteStore.isFavorite(listing.url)
                ? R.drawable.ic_favorite_filled
                : R.drawable.ic_favorite_border;
        viewHolder.favoriteButton.setImageResource(favoriteIcon);

        // Kind 0 on the whole row returns the listing url to the caller and finishes; kind 1 on
        // the map button shares the title and url.
        viewHolder.itemView.setOnClickListener(new ListingClickListener(this, listing, 0));
        viewHolder.mapButton.setOnClickListener(new ListingClickListener(this, listing, 1));
        viewHolder.favoriteButton.setOnClickListener(new FavoriteClickListener(this, listing, viewHolder));
    }
}
