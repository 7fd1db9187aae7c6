/*
 * Routes every bar call to a WindowInsetsController instead of decor-view flags. The superclass
 * gets a null window, and all five bar methods are overridden, so none of them goes through the
 * decor view.
 */
package insets;

import android.view.WindowInsets;
import android.view.WindowInsetsController;

import app.store.TaggedHolder;

/** API 30+: the window's insets controller does the work. */
public final class Api30BarController extends LegacyBarController {

    public final WindowInsetsController controller;

    public Api30BarController(WindowInsetsController controller, TaggedHolder ime) {
        super(null, ime);
        this.controller = controller;
    }

    @Override
    public void setLightStatusBars(boolean light) {
        int flag = WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS;
        // The mask limits the change to this one appearance bit: light sets it, dark clears it,
        // and the other appearance bits stay as they were.
        controller.setSystemBarsAppearance(light ? flag : 0, flag);
    }

    @Override
    public void setLightNavigationBars(boolean light) {
        int flag = WindowInsetsController.APPEARANCE_LIGHT_NAVIGATION_BARS;
        controller.setSystemBarsAppearance(light ? flag : 0, flag);
    }

    @Override
    public void showBars(int types) {
        // types goes to the controller unchanged, while hideBars always hides the status and
        // navigation bars together.
        controller.show(types);
    }

    @Override
    public void hideBars() {
        controller.hide(WindowInsets.Type.systemBars());
    }

    @Override
    public void showTransientBarsBySwipe() {
        controller.setSystemBarsBehavior(WindowInsetsController.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE);
    }
}
