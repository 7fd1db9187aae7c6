/*
 * Handles a tap on one favorite row. Action 0 returns the entry's URL under the "url" extra with
 * RESULT_OK and finishes FavoritesActivity; any other action shares the title and URL through
 * LinkUtils.
 */
package api;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import app.browser.LinkUtils;

import cl.landevel.app.FavoritesActivity;

/** Click handler for a favorite row: returns its URL to the caller or shares it. */
public final class ItemClickListener implements View.OnClickListener {
	public final int action;
	public final FavoritesAdapter adapter;
	public final FavoriteEntry item;
	
	public ItemClickListener(FavoritesAdapter adapter, FavoriteEntry item, int action) {
		this.action = action;
		this.adapter = adapter;
		this.item = item;
	}

	@Override
	public final void onClick(View view) {
		switch (action) {
		case 0:
			final FavoritesActivity activity = adapter.activity;
			Intent resultData = new Intent().putExtra("url", item.url);
			// The result must be set before finish so that the calling screen receives it.
			activity.setResult(Activity.RESULT_OK, resultData);
			activity.finish();
			break;

		default:
			LinkUtils.shareText(adapter.activity, item.title, item.url);
		}
	}
	
}
