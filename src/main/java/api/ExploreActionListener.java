/*
 * Handles the two buttons of the explore screen, acting directly on the activity's search field or
 * on its search.
 */
package api;

import android.view.View;

import cl.landevel.app.ExploreActivity;

/** Action 1 clears the search field, 2 searches. */
public final class ExploreActionListener implements View.OnClickListener {

    public final ExploreActivity activity;
    public final int action;

    public ExploreActionListener(ExploreActivity activity, int action) {
        this.activity = activity;
        this.action = action;
    }

    @Override
    public void onClick(View v) {
        // Every action other than 1 searches.
        if (action == 1) {
            activity.searchInput.setText("");
        } else {
            activity.performSearch();
        }
    }
}
