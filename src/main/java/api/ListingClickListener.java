package api;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import app.browser.LinkUtils;

/**
 * Click handler for a listing row.
 * kind 0 = return the listing url to the caller and finish
 * other kinds = share the listing
 */
public final class ListingClickListener implements View.OnClickListener {

    public final int kind;
    public final ListingAdapter adapter;
    public final Listing listing;

    public ListingClickListener(ListingAdapter adapter, Listing listing, int kind) {
        this.kind = kind;
        this.adapter = adapter;
        this.listing = listing;
    }

    @Override
    public void onClick(View v) {
        switch (kind) {
            case 0: {
                // MainActivityResultCallback reads this "url" extra and opens it.
                adapter.activity.setResult(Activity.RESULT_OK,
                    new Intent().putExtra("url", listing.url));
                adapter.activity.finish();
                break;
            }
            // The adapter passes kind 1 for the map button, so that button shares the listing.
            default: {
                LinkUtils.shareText(adapter.activity, listing.title, listing.url);
                break;
            }
        }
    }
}
