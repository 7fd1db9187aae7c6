package api;

import android.view.KeyEvent;
import android.widget.CompoundButton;

import cl.landevel.app.SettingsActivity;


/**
 * Actions 0 and 1 need a SettingsActivity target, and other actions need a Chip target. A mismatch
 * throws ClassCastException.
 */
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
            final b1.g_2 group = chip.m;
            if (group != null) {
                final b1.a_2 controller = (b1.a_2) ((B0.j_2) group).e;
                // The group update runs first, and controller.d() runs only if that step returned
                // true.
                if (isChecked ? controller.a(chip) : controller.e(chip, controller.b)) {
                    controller.d();
                }
            }
            // The chip's own listener is called after the group has been updated.
            final CompoundButton.OnCheckedChangeListener listener = chip.l;
            if (listener != null) {
                listener.onCheckedChanged(view, isChecked);
            }
        }
        }
    }
    
}
