/*
 * Robolectric tests of the settings and about screens. They check that settings write each choice
 * to the shared preferences and that MainActivity applies the text size when it resumes. They also
 * check that reset asks before restoring defaults, that clearing caches deletes thumbnail and api
 * files, that notification settings fall back to the app details screen, that buttons start the
 * expected screens, and that about links are delivered back to MainActivity's WebView.
 */
package cl.landevel.app;

import static cl.landevel.app.Robo.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.provider.Settings;

import androidx.appcompat.app.AlertDialog;

import api.ThumbnailLoader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class SettingsAboutTest {

    static SettingsActivity openSettings() {
        // setup takes the activity through create, start and resume, and makes it visible.
        return Robolectric.buildActivity(SettingsActivity.class).setup().get();
    }

    @Test
    public void settingsStoreChoicesAndMainAppliesTextSize() {
        // The controller is kept so the test can pause and resume MainActivity after settings
        // change.
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        shadowOf(main.get()).clickMenuItem(R.id.action_settings);
        Intent opened = nextStarted(main.get());
        // Building settings from the intent the menu started checks that the menu item leads to
        // SettingsActivity.
        SettingsActivity s = Robolectric.buildActivity(SettingsActivity.class, opened).setup().get();
        // With nothing stored, the screen shows listings notifications on and medium text.
        assertTrue(s.switchListings.isChecked());
        assertEquals(R.id.text_size_medium, s.textSizeGroup.getCheckedButtonId());

        s.switchListings.setChecked(false);
        s.switchOffers.setChecked(false);
        // The defaults passed to getBoolean are true, so these checks pass only if false was
        // actually written.
        assertFalse(prefs().getBoolean("notify_listings", true));
        assertFalse(prefs().getBoolean("notify_offers", true));
        s.textSizeGroup.check(R.id.text_size_large);
        // Large is stored as 2; 1 is the value returned when nothing is stored.
        assertEquals(2, prefs().getInt("text_size", 1));
        // Pausing and resuming makes MainActivity read the stored size again; large gives a text
        // zoom of 115.
        main.pause().resume();
        assertEquals(115, main.get().webView.getSettings().getTextZoom());
        s.textSizeGroup.check(R.id.text_size_small);
        // Small is stored as 0.
        assertEquals(0, prefs().getInt("text_size", 1));

        // Unchecking a button alone (as the group does for the old one) stores nothing.
        new api.TextSizeListener(s).onButtonChecked(s.textSizeGroup, R.id.text_size_large, false);
        assertEquals(0, prefs().getInt("text_size", 1));
    }

    @Test
    public void resetAsksFirstThenRestoresDefaults() {
        // Written before the screen opens, so it shows these values rather than the defaults.
        prefs().edit().putBoolean("notify_listings", false).putInt("text_size", 2).commit();
        SettingsActivity s = openSettings();
        assertFalse(s.switchListings.isChecked());
        s.findViewById(R.id.btnReset).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // Choosing the negative button leaves the stored size at 2.
        assertEquals(2, prefs().getInt("text_size", 1));

        s.findViewById(R.id.btnReset).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idle lets work posted by the reset run before the screen is checked.
        idle();
        assertTrue(s.switchListings.isChecked());
        assertEquals(R.id.text_size_medium, s.textSizeGroup.getCheckedButtonId());
        // The default passed here is false, so true proves the reset wrote the value.
        assertTrue(prefs().getBoolean("notify_listings", false));
    }

    @Test
    public void clearCachesEmptiesThumbsAndApiFiles() throws Exception {
        SettingsActivity s = openSettings();
        // cacheFile gives the file where the loader keeps the thumbnail for that URL; the file is
        // created here only to see it deleted.
        File thumb = new ThumbnailLoader(s).cacheFile("https://img.example/a.png");
        File api = new File(s.getCacheDir(), "api/today.json");
        api.getParentFile().mkdirs();
        // createNewFile returns true only if the file did not exist before, so both files start
        // out present.
        assertTrue(thumb.createNewFile() && api.createNewFile());
        s.findViewById(R.id.btnClearCache).performClick();
        assertFalse(thumb.exists());
        assertFalse(api.exists());
        assertEquals(s.getString(R.string.ajustes_cache_limpia), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void notificationSettingsFallBackToAppDetails() {
        SettingsActivity s = openSettings();
        s.findViewById(R.id.btnNotificationSettings).performClick();
        // The first try is the system screen for this app's notification settings, with the
        // package passed as an extra.
        Intent first = nextStarted(s);
        assertEquals(Settings.ACTION_APP_NOTIFICATION_SETTINGS, first.getAction());
        assertEquals("cl.landevel.app", first.getStringExtra(Settings.EXTRA_APP_PACKAGE));

        // Where no screen answers the first intent, the app details open.
        shadowOf(s.getApplication()).checkActivities(true);
        ResolveInfo details = new ResolveInfo();
        details.activityInfo = new ActivityInfo();
        details.activityInfo.packageName = "com.android.settings";
        details.activityInfo.name = "AppDetails";
        // Only the app details intent, with its package: URI, is made to resolve, so the first
        // intent still fails.
        shadowOf(s.getPackageManager()).addResolveInfoForIntent(
                new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:cl.landevel.app")), details);
        s.findViewById(R.id.btnNotificationSettings).performClick();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, nextStarted(s).getAction());
    }

    @Test
    public void settingsButtonsCloseOpenAboutAndAppUrl() {
        SettingsActivity s = openSettings();
        s.findViewById(R.id.btnAbout).performClick();
        assertEquals(AboutActivity.class.getName(), nextStarted(s).getComponent().getClassName());
        s.findViewById(R.id.btnAppUrl).performClick();
        Intent tab = nextStarted(s);
        assertEquals(Uri.parse(s.getString(R.string.url_app)), tab.getData());
        // The custom tabs session extra marks the intent as a Custom Tabs launch rather than a
        // plain browser view.
        assertTrue(tab.hasExtra("android.support.customtabs.extra.SESSION"));
        s.findViewById(R.id.btnClose).performClick();
        // Close finishes the settings screen.
        assertTrue(s.isFinishing());
    }

    @Test
    public void aboutShowsVersionAndOpensPortalPagesInMain() {
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        shadowOf(main.get()).clickMenuItem(R.id.action_about);
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class, nextStarted(main.get())).setup().get();
        // The description holds the version name followed by the version code in parentheses.
        assertTrue(text(about, R.id.description).contains("1.0.1 (2)"));
        int[] buttons = {R.id.btnUpdatesRules, R.id.btnSmart, R.id.btnRevoke, R.id.btnViewHistory, R.id.btnRefresh};
        for (int i = 0; i < buttons.length; i++) {
            about.findViewById(buttons[i]).performClick();
            Intent open = nextStarted(about);
            assertEquals(MainActivity.class.getName(), open.getComponent().getClassName());
            // Each button opens a portal page through MainActivity rather than in a browser.
            assertTrue(open.getDataString().startsWith("https://portal.example/"));
            // newIntent delivers the intent to the running MainActivity, which must load its URL
            // into the WebView.
            main.newIntent(open);
            assertEquals(open.getDataString(), shadowOf(main.get().webView).getLastLoadedUrl());
        }
        // The about screen finishes once it has handed a page to MainActivity.
        assertTrue(about.isFinishing());
    }
}
