/*
 * Switches MainActivity from its splash theme to the theme named by the postSplashScreenTheme
 * attribute.
 */
package splash;

import android.util.TypedValue;

import cl.landevel.app.MainActivity;
import cl.landevel.app.R;

/**
 * API 31+: the platform draws the splash screen itself, so installing only switches to the theme
 * that follows it (postSplashScreenTheme), as TaggedHolder(2, activity).install() does before 31.
 */
public final class EdgeToEdgeController {

    public final MainActivity activity;

    public EdgeToEdgeController(MainActivity activity) {
        this.activity = activity;
    }

    public void install() {
        TypedValue value = new TypedValue();
        // resolveAttribute returns false when the theme lacks the attribute, and resourceId is 0
        // when it holds no reference; either way the current theme stays. setTheme affects only
        // views inflated afterwards.
        if (activity.getTheme().resolveAttribute(R.attr.postSplashScreenTheme, value, true)
                && value.resourceId != 0) {
            activity.setTheme(value.resourceId);
        }
    }
}
