/*
 * Toggles system-bar state by rewriting the decor view's system-UI visibility flags through
 * setFlag, one bit group at a time. Subclasses replace single methods for newer API levels.
 */
package insets;

import android.content.Intent;
import android.graphics.Typeface;
import android.view.View;
import android.view.Window;

import app.browser.LinkUtils;
import app.store.TaggedHolder;

import compare.ComparableItem;
import compare.ComparisonSession;
import compare.ViewHolder;

import session.SessionInfo;

/**
 * System-bar controller through the decor view's flags (before API 26). showBars takes
 * WindowInsetsCompat types (1 status, 2 navigation); showTransientBarsBySwipe lets a swipe show
 * the hidden bars for a moment.
 */
public class LegacyBarController extends LinkUtils {

    /**
     * Not final, because Api30BarController passes null and overrides every method that reads it.
     */
    public Window window;
    /** Kind 7 holder of the decor view (the soft keyboard's controller). */
    public final TaggedHolder ime;

    public LegacyBarController(Window window, TaggedHolder ime) {
        this.window = window;
        this.ime = ime;
    }

    /**
     * Read-modify-write keeps every other flag, so turning FULLSCREEN on leaves LIGHT_STATUS_BAR
     * as it was. Needs a non-null window.
     */
    public void setFlag(int flag, boolean on) {
        View decor = window.getDecorView();
        int flags = decor.getSystemUiVisibility();
        decor.setSystemUiVisibility(on ? flags | flag : flags & ~flag);
    }

    @Override
    public void setLightStatusBars(boolean light) {
        setFlag(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR, light);
    }

    @Override
    public void showBars(int types) {
        // Each type bit is checked on its own: types 3 clears both hide flags, 1 clears only
        // FULLSCREEN and 0 clears nothing.
        if ((types & 1) != 0) setFlag(View.SYSTEM_UI_FLAG_FULLSCREEN, false);
        if ((types & 2) != 0) setFlag(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION, false);
    }

    @Override
    public void hideBars() {
        // Both bits are set in a single call, so one visibility update hides both bars.
        setFlag(View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION, true);
    }

    @Override
    public void showTransientBarsBySwipe() {
        // IMMERSIVE is cleared so that only the sticky variant stays set, under which the bars a
        // swipe reveals hide again by themselves.
        setFlag(View.SYSTEM_UI_FLAG_IMMERSIVE, false);
        setFlag(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY, true);
    }

    // LinkUtils' other roles do nothing here.
    @Override public int getClampedX(View view, int position) { return 0; }
    @Override public int getClampedY(View view, int round) { return 0; }
    @Override public Intent buildIntent(SessionInfo sessionInfo, Object timestamp) { return null; }
    @Override public boolean onViewTouched(View view, int ms) { return false; }
    @Override public boolean onCheckPair(ComparisonSession session, ViewHolder a, ViewHolder b) { return false; }
    @Override public boolean onCompareValues(ComparisonSession session, Object a, Object b) { return false; }
    @Override public boolean onCompareItems(ComparisonSession session, ComparableItem a, ComparableItem b) { return false; }
    @Override public void onSwapItems(ComparableItem a, ComparableItem b) { }
    @Override public Object onActivityResultValue(Intent data, int resultCode) { return null; }
    @Override public void onViewMoved(View view, int resultCode, int controllerView) { }
    @Override public void onStateChanged(int newState) { }
    @Override public void onThreadBound(ComparableItem item, Thread thread) { }
    @Override public void onViewFling(View view, float x, float speed) { }
    @Override public void onFontLoaded(Typeface typeface, boolean flag) { }
    @Override public void onFontError(int code) { }
}
