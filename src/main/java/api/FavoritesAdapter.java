/*
 * Binds FavoriteEntry rows from the public items list into holders inflated from item_favorite.
 * Each bind sets a title, a subtitle of date plus host, and a thumbnail through the shared
 * ThumbnailLoader. It also sets three click listeners: row tap and share go to ItemClickListener
 * with actions 0 and 1, and remove goes to ListItemClickListener with action 1. Nothing here adds
 * to items, so whoever fills the list must also notify the adapter.
 */
package api;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import cl.landevel.app.FavoritesActivity;
import cl.landevel.app.R;

import androidx.recyclerview.widget.RecyclerView;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Date;

/** Adapter for the favorites list. */
public final class FavoritesAdapter extends RecyclerView.Adapter<FavoriteViewHolder> {
	public final ArrayList<FavoriteEntry> items = new ArrayList<>();
	public final ThumbnailLoader imageLoader;
	public final boolean showFullDate;
	public final FavoritesActivity activity;
	
	public FavoritesAdapter(ThumbnailLoader imageLoader, boolean showFullDate, FavoritesActivity activity) {
		this.imageLoader = imageLoader;
		this.activity = activity;
		this.showFullDate = showFullDate;
	}

	public static String stripScheme(String url) {
		String u = url.replace("https://", "").replace("http://", "");
		if (u.endsWith("/")) u = u.substring(0, u.length() - 1);
		return u;
	}

	@Override public final int getItemCount() {
		return items.size();
	}

	@Override public final void onBindViewHolder(FavoriteViewHolder holder, int position) {
		final FavoriteViewHolder p = holder;
		final FavoriteEntry item = items.get(position);
		
		// An empty title falls back to the stripped URL.
		String title = item.title.isEmpty() ? stripScheme(item.url) : item.title;
		p.title.setText(title);
		// With showFullDate, a medium-length date is inserted into the favoritos_visto string;
		// otherwise a short date and time are used, both in the default locale.
		String dateTxt = showFullDate
			? p.itemView.getContext().getString(R.string.favoritos_visto, DateFormat.getDateInstance(DateFormat.MEDIUM).format(new Date(item.time)))
			: DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.SHORT).format(new Date(item.time));
		p.subtitle.setText(dateTxt + " · " + stripScheme(item.url));

		imageLoader.loadInto(item.image, p.image);
		p.container.setOnClickListener(new ItemClickListener(this, item, 0));
		p.shareButton.setOnClickListener(new ItemClickListener(this, item, 1));
		// The remove listener receives the holder rather than the entry.
		p.removeButton.setOnClickListener(new ListItemClickListener(this, 1, p));
	}

	@Override public final FavoriteViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		return new FavoriteViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_favorite, parent, false));
	}
}
