/*
 * Keeps the views of one favorites or history row, so the adapter can bind the text, the image and
 * the share and remove buttons without looking them up again.
 */
package api;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import cl.landevel.app.R;

import androidx.recyclerview.widget.RecyclerView.ViewHolder;

/** Row view holder. */
public final class FavoriteViewHolder extends ViewHolder {
	public final View container;
	public final TextView title, subtitle;
	public final ImageView image;
	public final ImageButton shareButton;
	public final ImageButton removeButton;

	/**
	 * The ids must exist in the inflated layout; findViewById returns null otherwise. The views
	 * are looked up once here, not on every bind.
	 */
	public FavoriteViewHolder(View view) {
		super(view);
		container = view.findViewById(R.id.fav_container);
		image = view.findViewById(R.id.fav_image);
		title = view.findViewById(R.id.fav_title);
		subtitle = view.findViewById(R.id.fav_subtitle);
		// ListItemClickListener receives this holder to find the row's current position when
		// remove is tapped.
		shareButton = view.findViewById(R.id.fav_share);
		removeButton = view.findViewById(R.id.fav_remove);
	}
}
