package api;

import cl.landevel.app.R;
import cl.landevel.app.SettingsActivity;

import com.google.android.material.button.MaterialButtonToggleGroup;

/**
 * Saves the text size choice under "text_size" when a button in the toggle group becomes checked:
 * small saves 0, large saves 2, and any other button saves 1.
 */
public final class TextSizeListener implements MaterialButtonToggleGroup.OnButtonCheckedListener {

    public final SettingsActivity activity;

    public TextSizeListener(SettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onButtonChecked(MaterialButtonToggleGroup group, int materialCard, boolean isChecked) {
        final SettingsActivity activity = this.activity;
        // Unchecked events are ignored, so only the newly checked button writes the preference.
        if (isChecked) {
            if (materialCard == R.id.text_size_small) {
                activity.prefs.prefs.edit().putInt("text_size", 0).apply();
            } else if (materialCard == R.id.text_size_large) {
                activity.prefs.prefs.edit().putInt("text_size", 2).apply();
            } else {
                activity.prefs.prefs.edit().putInt("text_size", 1).apply();
            }
        }
    }
}
