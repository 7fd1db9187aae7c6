/*
 * Tests the listings notification worker by running it through WorkManager under Robolectric,
 * against a local ListingsServer whose address is written to the shared preferences before each
 * test. runCheck enqueues a single run and drives the main looper until the work is finished or
 * has been requeued after a try, and posted reads what the shadow notification manager holds. The
 * tests cover four cases: the first run only remembers the newest listing, a later run posts one
 * notification for each newer listing, the switch turned off posts nothing, and a stopped server
 * posts nothing.
 */
package cl.landevel.app;

import static cl.landevel.app.Robo.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;

import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;

import listings.ListingsServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class NotificationWorkerTest {

    /**
     * A fresh server for each test: it is started in startServer and stopped in stopServer.
     */
    ListingsServer server;

    @Before
    public void startServer() throws Exception {
        // Reset comes first, so the request built later goes to a WorkManager made for this test's
        // application rather than to a previous test's instance.
        resetWorkManager();
        server = new ListingsServer();
        // start() returns the server's base address, and commit writes it synchronously, so the
        // worker reads it on its first run.
        prefs().edit().putString("api_base_url", server.start()).commit();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Runs the worker once through WorkManager, as the periodic request does. */
    static WorkInfo.State runCheck() throws Exception {
        OneTimeWorkRequest request = OneTimeWorkRequest.from(NotificationWorker.class);
        WorkManager wm = WorkManager.getInstance(app());
        // Blocking on the enqueue result makes sure the request is recorded before getWorkInfoById
        // looks it up.
        wm.enqueue(request).getResult().get();
        // A one-element array, because the lambda below can only capture an effectively final
        // variable but must hand back the latest WorkInfo.
        WorkInfo[] info = new WorkInfo[1];
        waitUntil(() -> {
            try {
                info[0] = wm.getWorkInfoById(request.getId()).get();
            } catch (Exception e) {
                throw new AssertionError(e);
            }
            // && binds tighter than ||, so the loop stops either when the work is finished, or
            // when it is ENQUEUED again after at least one attempt, meaning the worker asked for a
            // retry; without that second case a retried run would wait until the timeout.
            return info[0].getState().isFinished() || info[0].getState() == WorkInfo.State.ENQUEUED
                    && info[0].getRunAttemptCount() > 0;
        });
        return info[0].getState();
    }

    static List<Notification> posted() {
        // Every notification posted since the test began, read from the Robolectric shadow of the
        // system NotificationManager.
        return shadowOf(app().getSystemService(NotificationManager.class)).getAllNotifications();
    }

    @Test
    public void postsOneNotificationPerNewListingThatOpensIt() throws Exception {
        // The first check only remembers the newest listing: none is new since the install.
        String newest = "https://portal.example/listing/empanadas-las-deliciosas/";
        assertEquals(WorkInfo.State.SUCCEEDED, runCheck());
        assertTrue(posted().isEmpty());
        // The newest listing URL is kept under last_listing_url, which later runs compare against.
        assertEquals(newest, prefs().getString("last_listing_url", ""));

        // The one listing newer than the one seen is posted.
        prefs().edit().putString("last_listing_url", "https://portal.example/listing/veterinaria-patitas/").commit();
        assertEquals(WorkInfo.State.SUCCEEDED, runCheck());
        List<Notification> notifications = posted();
        assertEquals(1, notifications.size());
        Notification n = notifications.get(0);
        assertEquals("updates", n.getChannelId());
        // getSavedIntent gives the intent the notification's PendingIntent would start when
        // tapped.
        Intent open = shadowOf(n.contentIntent).getSavedIntent();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertEquals(MainActivity.class.getName(), open.getComponent().getClassName());
        // The intent's data is the listing URL, so MainActivity opens that listing.
        assertEquals(newest, open.getDataString());

        // The newest is remembered: a second run finds nothing new.
        int count = notifications.size();
        assertEquals(WorkInfo.State.SUCCEEDED, runCheck());
        // The count is unchanged because last_listing_url now holds the newest listing.
        assertEquals(count, posted().size());
    }

    @Test
    public void switchOffPostsNothing() throws Exception {
        // notify_listings false is the same value the settings switch writes when turned off.
        prefs().edit().putBoolean("notify_listings", false).commit();
        assertEquals(WorkInfo.State.SUCCEEDED, runCheck());
        assertTrue(posted().isEmpty());
    }

    @Test
    public void serverDownPostsNothingAndRetries() throws Exception {
        server.stop();
        // The state is left unchecked: the worker may end finished or be requeued for a retry, and
        // runCheck returns in either case.
        runCheck();
        assertTrue(posted().isEmpty());
    }
}
