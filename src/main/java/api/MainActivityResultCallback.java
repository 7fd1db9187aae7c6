/*
 * One class serves as several listeners for the main activity, and the kind chosen at construction
 * decides what onActivityResult does. Kind 0 passes the chosen files to the WebView's pending
 * file-chooser callback and then clears it; any other kind loads a url returned by a launched
 * screen. Pull-to-refresh reloads the page and may only start when the WebView is scrolled to its
 * top. The navigation listeners load the home or section url or open other screens, and do nothing
 * while updatingMenu is set.
 */
package api;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.MenuItem;
import android.view.View;

import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResult;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.navigation.NavigationBarView;

import cl.landevel.app.ExploreActivity;
import cl.landevel.app.MainActivity;
import cl.landevel.app.R;
import cl.landevel.app.SettingsActivity;

/**
 * Kind 0 answers the file chooser, 5 the favorites/explore screens; 1 is the pull-to-refresh
 * listener, 2 its scroll-up check, 3 and 4 the bottom navigation's select and reselect listeners.
 */
public final class MainActivityResultCallback implements ActivityResultCallback, SwipeRefreshLayout.OnRefreshListener,
        SwipeRefreshLayout.OnChildScrollUpCallback, NavigationBarView.OnItemSelectedListener,
        NavigationBarView.OnItemReselectedListener {

    /**
     * Only onActivityResult reads this; the refresh, scroll and navigation methods behave the same
     * for every kind.
     */
    public final int kind;
    public final MainActivity activity;

    public MainActivityResultCallback(MainActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public void onActivityResult(Object result) {
        switch (kind) {
            case 0: {
                ActivityResult r = (ActivityResult) result;
                MainActivity self = activity;
                // With no pending chooser callback there is nothing to answer, so the result is
                // dropped.
                if (self.fileChooserCallback == null) {
                    break;
                }
                Uri[] results = null;
                if (r.getResultCode() == Activity.RESULT_OK && r.getData() != null) {
                    // A multi-select result arrives as clip data: for three picked files, count is
                    // 3 and each Uri is copied in order. A single pick comes through getData
                    // instead.
                    if (r.getData().getClipData() != null) {
                        int count = r.getData().getClipData().getItemCount();
                        results = new Uri[count];
                        for (int i = 0; i < count; i++) {
                            results[i] = r.getData().getClipData().getItemAt(i).getUri();
                        }
                    } else if (r.getData().getData() != null) {
                        results = new Uri[]{r.getData().getData()};
                    }
                }
                // A cancelled or empty pick is still answered, with null, so the page's file
                // request completes; the callback is then cleared so it is answered only once.
                self.fileChooserCallback.onReceiveValue(results);
                self.fileChooserCallback = null;
                break;
            }

            default: {
                ActivityResult activityResult = (ActivityResult) result;
                MainActivity localActivity = activity;
                // Only a successful result that carries a "url" extra loads a page; a cancel or a
                // missing extra does nothing.
                if (activityResult.getResultCode() == Activity.RESULT_OK && activityResult.getData() != null) {
                    String url = activityResult.getData().getStringExtra("url");
                    if (url != null) localActivity.loadUrl(url);
                }
                break;
            }
        }
    }

    @Override
    public void onRefresh() {
        activity.reload();
    }

    @Override
    public boolean canChildScrollUp(SwipeRefreshLayout parent, View child) {
        // A positive scroll offset means the WebView can still scroll up, which keeps the
        // pull-to-refresh gesture from starting.
        return activity.webView.getScrollY() > 0;
    }

    @Override
    public void onNavigationItemReselected(MenuItem menuItem) {
        // Tapping the current item again reloads its start url; this is skipped while the code
        // itself is changing the selection.
        if (!activity.updatingMenu) {
            int itemId = menuItem.getItemId();
            if (itemId == R.id.navigation_home) {
                activity.loadUrl(activity.getString(R.string.url_home));
            } else if (itemId == R.id.navigation_favorites) {
                activity.loadUrl(activity.getString(R.string.url_section));
            }
        }
    }

    /** True checks the item; false leaves the selection as it was. */
    @Override
    public boolean onNavigationItemSelected(MenuItem menuItem) {
        MainActivity mainActivity2 = activity;
        // While the code syncs the selection, the item is only checked.
        if (mainActivity2.updatingMenu) {
            return true;
        }
        int itemId2 = menuItem.getItemId();
        // Home and favorites become the selected item; the other entries open elsewhere.
        if (itemId2 == R.id.navigation_home) {
            mainActivity2.loadUrl(mainActivity2.getString(R.string.url_home));
        } else if (itemId2 == R.id.navigation_favorites) {
            mainActivity2.loadUrl(mainActivity2.getString(R.string.url_section));
        } else {
            if (itemId2 == R.id.navigation_explore) {
                Intent intent = new Intent(mainActivity2, ExploreActivity.class);
                mainActivity2.favoritesLauncher.launch(intent);
            } else if (itemId2 == R.id.navigation_map) {
                mainActivity2.openFavorites(0);
            } else if (itemId2 == R.id.navigation_settings) {
                mainActivity2.startActivity(new Intent(mainActivity2, SettingsActivity.class));
            }
            // Every id except home and favorites leaves the selection unchanged, including
            // ids matched by no branch.
            return false;
        }
        return true;
    }
}
