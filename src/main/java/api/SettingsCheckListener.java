/*
 * One checked-change listener serves two kinds of target, chosen by action. Actions 0 and 1 cast
 * target to SettingsActivity and store the new state under "notify_listings" or "notify_offers"
 * with apply(). Any other action casts target to Chip, updates the chip's group first and then
 * forwards the event to the chip's own listener. A target of the wrong kind for its action throws
 * ClassCastException.
 */
package api;

import android.view.KeyEvent;
import android.widget.CompoundButton;

import cl.landevel.app.SettingsActivity;


public final class SettingsCheckListener implements CompoundButton.OnCheckedChangeListener {
    public final int action;
    public final KeyEvent.Callback target;

    public SettingsCheckListener(KeyEvent.Callback target, int action) {
        this.action = action;
        this.target = target;
    }

    @Override
    public final void onCheckedChanged(CompoundButton view, boolean isChecked) {
        switch (action) {
        case 0:
            ((SettingsActivity) target).prefs.prefs.edit().putBoolean("notify_listings", isChecked).apply();
            break;

        case 1:
            ((SettingsActivity) target).prefs.prefs.edit().putBoolean("notify_offers", isChecked).apply();
            break;

        default: {
            final Chip chip = (Chip) target;
            // A null internal listener skips the group step, but the outer listener is still
            // called.
            final MaterialCheckable.OnCheckedChangeListener group = chip.onCheckedChangeListenerInternal;
            if (group != null) {
                final CheckableGroup controller = ((CheckableGroup.ChildListener) group).group;
                // The group update runs first; onCheckedStateChanged runs only if it returned true.
                if (isChecked ? controller.checkInternal(chip) : controller.uncheckInternal(chip, controller.selectionRequired)) {
                    controller.onCheckedStateChanged();
                }
            }
            final CompoundButton.OnCheckedChangeListener listener = chip.onCheckedChangeListener;
            if (listener != null) {
                listener.onCheckedChanged(view, isChecked);
            }
        }
        }
    }
    
}
