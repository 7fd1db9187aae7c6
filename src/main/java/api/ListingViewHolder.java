/*
 * Caches the child views of one listing row: a thumbnail, three text views, and map and favorite
 * buttons. They are looked up once by id when the holder is created, so binding code can set them
 * without repeated findViewById calls. An id missing from the inflated layout leaves that field
 * null.
 */
package api;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import cl.landevel.app.R;

import androidx.recyclerview.widget.RecyclerView.ViewHolder;

public final class ListingViewHolder extends ViewHolder {
    public final ImageView thumbnail;
    public final TextView titleView, subtitleView, excerptView;
    public final ImageButton mapButton;
    public final ImageButton favoriteButton;

    public ListingViewHolder(View itemView) {
        super(itemView);
        thumbnail = itemView.findViewById(R.id.thumbnail);
        titleView = itemView.findViewById(R.id.title);
        subtitleView = itemView.findViewById(R.id.subtitle);
        excerptView = itemView.findViewById(R.id.excerpt);
        mapButton = itemView.findViewById(R.id.mapButton);
        favoriteButton = itemView.findViewById(R.id.favoriteButton);
    }
}
