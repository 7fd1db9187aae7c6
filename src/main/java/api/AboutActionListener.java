/*
 * Turns a tap on an entry of the about screen into navigation: the listener keeps its activity and
 * a 1-based action, looks up the matching string resource and hands that URL to
 * AboutActivity.openMainWithUri.
 */
package api;

import android.view.View;

import cl.landevel.app.AboutActivity;
import cl.landevel.app.R;

/** Actions 1 to 5 each open one portal page in the main screen. */
public final class AboutActionListener implements View.OnClickListener {

    public static final int[] PAGES = {R.string.url_about_rules, R.string.url_about_smart,
            R.string.url_about_privacy, R.string.url_about_history, R.string.url_about_news};

    public final AboutActivity activity;
    public final int action;

    public AboutActionListener(AboutActivity activity, int action) {
        this.activity = activity;
        this.action = action;
    }

    @Override
    public void onClick(View v) {
        // Actions start at 1, so action 3 reads PAGES[2], which is url_about_privacy. A value
        // outside 1 to 5 throws ArrayIndexOutOfBoundsException.
        activity.openMainWithUri(activity.getString(PAGES[action - 1]));
    }
}
