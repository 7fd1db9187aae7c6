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
    public void onEnabledChanged(boolean light) {
        int flag = WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS;
        controller.setSystemBarsAppearance(light ? flag : 0, flag);
    }

    @Override
    public void onStatusChanged(boolean light) {
        int flag = WindowInsetsController.APPEARANCE_LIGHT_NAVIGATION_BARS;
        controller.setSystemBarsAppearance(light ? flag : 0, flag);
    }

    @Override
    public void onIndexChanged(int types) {
        controller.show(types);
    }

    @Override
    public void onClose() {
        controller.hide(WindowInsets.Type.systemBars());
    }

    @Override
    public void onReset() {
        controller.setSystemBarsBehavior(WindowInsetsController.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE);
    }
}
