/*
 * Launcher written as a Robolectric test. It starts a local ListingsServer, points the app at it,
 * builds MainActivity from the package's own launch intent and prints what the first screen holds.
 * It asserts nothing, so it passes whenever startup does not throw.
 */
package cl.landevel.app;

import static cl.landevel.app.Robo.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.Menu;

import listings.ListingsServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the app in its host here, Robolectric: LandeVelApp, then the manifest's launcher activity
 * as Android starts it, with the listings stand-in running; prints what the first screen shows.
 * Not one of the tests (README: start command).
 */
@RunWith(RobolectricTestRunner.class)
public class LandeVelStart {

    @Test
    public void start() {
        ListingsServer server = new ListingsServer();
        String base = server.start();
        // Like the Explore tests, it stores the server's base URL under api_base_url before any
        // activity starts, so the app's requests go to that server.
        prefs().edit().putString("api_base_url", base).commit();
        try {
            Intent launch = app().getPackageManager().getLaunchIntentForPackage(app().getPackageName());
            MainActivity main = Robolectric.buildActivity(MainActivity.class, launch).setup().get();
            // idle() drains the main looper so work posted during setup has run before the screen
            // is described.
            idle();
            System.out.println("Application: " + app().getClass().getName() + ", listings stand-in at " + base);
            System.out.println("Screen: " + launch.getComponent().getClassName());
            System.out.println("Title: " + main.toolbar.getTitle());
            System.out.println("WebView asked to load: " + shadowOf(main.webView).getLastLoadedUrl());
            Menu menu = main.bottomNav.getMenu();
            // isChecked marks the item that bottom navigation currently has selected, which
            // AppStartTest expects to be the home item at launch.
            for (int i = 0; i < menu.size(); i++) {
                System.out.println("Bottom navigation: " + menu.getItem(i).getTitle()
                        + (menu.getItem(i).isChecked() ? " (selected)" : ""));
            }
        } finally {
            // The server is stopped in finally so it is shut down even when startup throws.
            server.stop();
        }
    }
}
