/*
 * Lets the keyboard start the search of the explore screen.
 */
package api;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import cl.landevel.app.ExploreActivity;

/** Searches on the keyboard's search action or Enter. */
public final class ExploreEditorListener implements TextView.OnEditorActionListener {

    public final ExploreActivity activity;

    public ExploreEditorListener(ExploreActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Only the key-down of Enter counts, so its key-up does not search a second time; event is
        // null for plain IME actions.
        boolean enter = event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER
                && event.getAction() == KeyEvent.ACTION_DOWN;
        if (actionId == EditorInfo.IME_ACTION_SEARCH || enter) {
            activity.performSearch();
            // Returning true consumes the action; false leaves other actions to the default
            // handling.
            return true;
        }
        return false;
    }
}
