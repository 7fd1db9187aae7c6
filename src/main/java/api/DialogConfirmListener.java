/*
 * Runs the confirmed action of a confirmation dialog. The owning activity is stored untyped and
 * cast according to kind.
 */
package api;

import android.content.DialogInterface;

import cl.landevel.app.FavoritesActivity;
import cl.landevel.app.SettingsActivity;

import java.util.ArrayList;

/** Confirm button. Kind 0 clears the shown favorites tab's list; kind 1 resets the settings. */
public final class DialogConfirmListener implements DialogInterface.OnClickListener {

    public final Object activity;
    public final int kind;

    public DialogConfirmListener(Object activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Kind 0 expects a FavoritesActivity and every other kind a SettingsActivity; a mismatch
        // throws ClassCastException.
        if (kind == 0) {
            FavoritesActivity favorites = (FavoritesActivity) activity;
            // Any tab other than TAB_FAVORITES clears the history list.
            String key = favorites.selectedTab == FavoritesActivity.TAB_FAVORITES ? "favorites" : "history";
            // An empty list is saved, not the key removed, and then the shown list is refreshed.
            favorites.database.saveEntries(key, new ArrayList());
            favorites.refreshList();
        } else {
            SettingsActivity settings = (SettingsActivity) activity;
            // Once these keys are gone, showSettings shows its defaults: both notification
            // switches on and medium text size.
            settings.prefs.prefs.edit().remove("notify_listings").remove("notify_offers")
                    .remove("text_size").apply();
            settings.showSettings();
        }
    }
}
