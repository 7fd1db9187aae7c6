/*
 * Robolectric check of application start. LandeVelApp registers two notification channels with
 * fixed ids and importances. Running its onCreate twice on a reset WorkManager still leaves one
 * unique enqueued work item. The launcher intent opens MainActivity on the home URL with the home
 * navigation item selected.
 */
package cl.landevel.app;

import static cl.landevel.app.Robo.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Intent;

import androidx.work.WorkInfo;
import androidx.work.WorkManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void appCreatesChannelsSchedulesOneCheckAndOpensHome() throws Exception {
        assertTrue(app() instanceof LandeVelApp);
        NotificationManager nm = app().getSystemService(NotificationManager.class);
        // The ids "updates" and "alerts" must match the ids the app registers. An unknown id would
        // fail with NullPointerException on the next line rather than with an assertion.
        NotificationChannel updates = nm.getNotificationChannel("updates");
        assertEquals(app().getString(R.string.channel_updates), updates.getName().toString());
        assertEquals(app().getString(R.string.channel_updates_desc), updates.getDescription());
        assertEquals(NotificationManager.IMPORTANCE_DEFAULT, updates.getImportance());
        NotificationChannel alerts = nm.getNotificationChannel("alerts");
        assertEquals(app().getString(R.string.channel_alerts_desc), alerts.getDescription());
        assertEquals(NotificationManager.IMPORTANCE_HIGH, alerts.getImportance());

        // Started anew on a fresh WorkManager, the app schedules one check; a restart keeps it.
        resetWorkManager();
        ((LandeVelApp) app()).onCreate();
        ((LandeVelApp) app()).onCreate();
        // get() blocks on the future until WorkManager answers. A single entry after two onCreate
        // calls shows that the second call did not add another work item.
        List<WorkInfo> work = WorkManager.getInstance(app())
                .getWorkInfosForUniqueWork(NotificationWorker.WORK_NAME).get();
        assertEquals(1, work.size());
        assertEquals(WorkInfo.State.ENQUEUED, work.get(0).getState());

        Intent launch = app().getPackageManager().getLaunchIntentForPackage(app().getPackageName());
        MainActivity main = Robolectric.buildActivity(MainActivity.class, launch).setup().get();
        assertEquals("https://portal.example/", shadowOf(main.webView).getLastLoadedUrl());
        // The shadow WebView only records the requested URL, so the page-start callback is invoked
        // directly. Starting the home URL is what selects the home item.
        shadowOf(main.webView).getWebViewClient().onPageStarted(main.webView, "https://portal.example/", null);
        assertEquals(R.id.navigation_home, main.bottomNav.getSelectedItemId());
    }
}
