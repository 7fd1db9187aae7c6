/*
 * Connects the refresh gesture and the background loads of the explore screen to its UI. onRefresh
 * queues work on ApiRepository's shared executor. onResult hops back to the activity's UI thread
 * through ExploreUpdateRunnable, which receives this handler together with the result.
 */
package api;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import cl.landevel.app.ExploreActivity;

import java.util.ArrayList;

/**
 * Action 0 is the pull-to-refresh listener. Actions 1 (categories), 2 (today's list) and 3
 * (search) receive background results and hand them to the screen.
 */
public final class ExploreBackHandler implements SwipeRefreshLayout.OnRefreshListener, SearchCallback {

    public final ExploreActivity activity;
    public final int actionId;

    public ExploreBackHandler(ExploreActivity activity, int actionId) {
        this.activity = activity;
        this.actionId = actionId;
    }

    /** Repeats what is shown: the last accepted search, else today's list. */
    @Override
    public void onRefresh() {
        if (activity.query.isEmpty()) {
            activity.loadInitialList();
        } else {
            // A new handler with action 3 receives the result, so a refreshed search is handled
            // like a typed one.
            ApiRepository.executor.execute(new BackgroundTask(activity.repository, activity.query,
                    new ExploreBackHandler(activity, 3), 2));
        }
    }

    @Override
    public void onResult(ArrayList results, boolean fromCache, Exception error) {
        // runOnUiThread runs the update at once when already on the UI thread and posts it
        // otherwise.
        activity.runOnUiThread(new ExploreUpdateRunnable(this, results, fromCache, error));
    }
}
