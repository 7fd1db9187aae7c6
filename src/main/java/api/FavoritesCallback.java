/*
 * Keeps the favorites screen in step with its tabs: selecting a tab records its position and
 * reloads the list, while unselect and reselect do nothing.
 */
package api;

import com.google.android.material.tabs.TabLayout;

import cl.landevel.app.FavoritesActivity;

/** The favorites screen's tabs: the selected tab's list is shown. */
public final class FavoritesCallback implements TabLayout.OnTabSelectedListener {

    public final FavoritesActivity activity;

    public FavoritesCallback(FavoritesActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        // The position is stored as it is and compared with TAB_FAVORITES, so the tab order must
        // match those constants.
        activity.selectedTab = tab.getPosition();
        activity.refreshList();
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
    }
}
