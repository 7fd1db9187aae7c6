/*
 * Shows the notification prompt for kind 3 only: a long snackbar on the activity's swipe-refresh
 * view, with its action handled by a MainClickListener.
 */
package tasks;

import api.MainClickListener;

import cl.landevel.app.MainActivity;
import cl.landevel.app.R;

import com.google.android.material.snackbar.Snackbar;

/** Kind 3: asks whether to turn on notifications; its action requests the permission. */
public final class ActivityTask implements Runnable {

    public final int kind;
    public final MainActivity activity;

    public ActivityTask(int kind, MainActivity activity) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public void run() {
        // Any other kind does nothing. A finishing activity is skipped so that a late run does not
        // attach a snackbar to a screen that is closing.
        if (kind == 3 && !activity.isFinishing()) {
            Snackbar.make(activity.swipeRefresh, R.string.notif_prompt, Snackbar.LENGTH_LONG)
                    .setAction(R.string.notif_prompt_action, new MainClickListener(activity, 1))
                    .show();
        }
    }
}
