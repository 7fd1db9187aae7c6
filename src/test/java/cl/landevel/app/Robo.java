/*
 * Static helpers shared by the Robolectric tests. They give the test application and its
 * "landevel_prefs" preferences, drive the main looper, poll until a condition holds, clear the
 * WorkManager singletons, simulate going offline, read what a screen shows, lay views out, and
 * read the intents an activity started.
 */
package cl.landevel.app;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.work.impl.WorkManagerImpl;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.function.BooleanSupplier;

/** Test helpers: the main looper, waiting for background work, what a screen shows. */
final class Robo {

    static Context app() {
        return RuntimeEnvironment.getApplication();
    }

    static SharedPreferences prefs() {
        // Mode 0 is Context.MODE_PRIVATE.
        return app().getSharedPreferences("landevel_prefs", 0);
    }

    static void idle() {
        // Runs every task already due on the main looper without advancing its clock.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void idleFor(long ms) {
        // Advances the main looper clock by ms and runs the delayed tasks that become due, for
        // example a 300 ms postDelayed with idleFor(300).
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** Runs the main looper until done holds (background work posts its results there). */
    static void waitUntil(BooleanSupplier done) throws InterruptedException {
        // A 15 second wall-clock limit, after which the test fails rather than hanging.
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            // Idling before every check delivers results that background threads have posted to
            // the main looper, so done can see them.
            idle();
            if (done.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) fail("timed out");
            // The 20 ms sleep leaves real background threads time to run between checks.
            Thread.sleep(20);
        }
    }

    /** WorkManager is a process-wide singleton: it is made anew for this test's application. */
    static void resetWorkManager() throws Exception {
        // Both static instance fields are cleared by reflection, so the next
        // WorkManager.getInstance builds a new one; getDeclaredField throws NoSuchFieldException
        // if a field of that name is absent.
        for (String name : new String[] {"sDefaultInstance", "sDelegatedInstance"}) {
            Field instance = WorkManagerImpl.class.getDeclaredField(name);
            instance.setAccessible(true);
            instance.set(null, null);
        }
    }

    static void offline() {
        // A null active network makes connectivity checks in the app see no network.
        shadowOf(app().getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
    }

    static String text(Activity a, int id) {
        // Throws ClassCastException if the view is not a TextView, and NullPointerException if the
        // id is not on screen.
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** The text of the snackbar shown now, or null. */
    static String snackbar(Activity a) {
        // Idle first, so a pending show of the snackbar has been processed before its view is
        // looked up.
        idle();
        TextView t = a.findViewById(com.google.android.material.R.id.snackbar_text);
        return t == null ? null : t.getText().toString();
    }

    static void clickSnackbarAction(Activity a) {
        // Throws NullPointerException when no snackbar with an action is shown.
        a.findViewById(com.google.android.material.R.id.snackbar_action).performClick();
    }

    /** Lays a view out on a phone-sized screen, so a list binds its rows. */
    static void layout(View v) {
        // Exact 1080 by 1920 measure specs, so the view and its children get a definite size
        // before layout.
        v.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        v.layout(0, 0, 1080, 1920);
    }

    static Intent nextStarted(Activity a) {
        // Robolectric removes the intent it returns, so successive calls give successive starts,
        // and null when none is left.
        return shadowOf(a).getNextStartedActivity();
    }

    static ShadowActivity.IntentForResult nextForResult(Activity a) {
        // Like nextStarted, but for starts made with startActivityForResult.
        return shadowOf(a).getNextStartedActivityForResult();
    }
}
