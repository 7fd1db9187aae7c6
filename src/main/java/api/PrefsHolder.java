package api;

import android.content.Context;
import android.content.SharedPreferences;

public final class PrefsHolder {
    public final SharedPreferences prefs;

    public PrefsHolder(Context context) {
        // The application context keeps the holder from retaining an activity.
        this.prefs = context.getApplicationContext().getSharedPreferences("landevel_prefs", Context.MODE_PRIVATE);
    }
}
