/*
 * Adds light navigation-bar icons on top of LegacyBarController by toggling the decor view's
 * LIGHT_NAVIGATION_BAR flag; everything else, the light status bar included, is inherited.
 */
package insets;

import android.view.View;
import android.view.Window;

import app.store.TaggedHolder;

/** API 26+: also light navigation-bar icons. */
public class Api26BarController extends LegacyBarController {

    public Api26BarController(Window window, TaggedHolder ime) {
        super(window, ime);
    }

    @Override
    public void setLightNavigationBars(boolean light) {
        setFlag(View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR, light);
    }
}
