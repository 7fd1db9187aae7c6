package api;

import cl.landevel.app.R;
import cl.landevel.app.SettingsActivity;

public final class TextSizeListener implements T0.g_2 {

    public final SettingsActivity activity;

    public TextSizeListener(SettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void a(int materialCard, boolean isChecked) {
        final SettingsActivity activity = this.activity;
        // Only checked events are stored, so unchecking the previous card writes nothing.
        if (isChecked) {
            if (materialCard == R.id.text_size_small) {
                activity.prefs.preferences.edit().putInt("text_size", 0).apply();
            } else if (materialCard == R.id.text_size_large) {
                activity.prefs.preferences.edit().putInt("text_size", 2).apply();
            } else {
                // Small maps to 0 and large to 2. Every other id, including an unknown one, maps
                // to 1.
                activity.prefs.preferences.edit().putInt("text_size", 1).apply();
            }
        }
    }
}
