/*
 * Routes taps on the main screen's buttons by the action number given at construction. The actions
 * open favorites, request the notification permission, open the phone, WhatsApp, map or mail link
 * externally, share the current page, or reload it.
 */
package api;

import android.Manifest;
import android.net.Uri;
import android.view.View;

import app.browser.LinkUtils;

import cl.landevel.app.MainActivity;

public final class MainClickListener implements View.OnClickListener {

    public final int action;
    public final MainActivity activity;

    public MainClickListener(MainActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        MainActivity self = activity;
        switch (action) {
            case 0:  self.openFavorites(0); break;

            case 1: self.permissionLauncher.launch(Manifest.permission.POST_NOTIFICATIONS); break;

            case 2: LinkUtils.openExternalLink(self, Uri.parse(self.telLink), true); break;

            case 3: LinkUtils.openExternalLink(self, Uri.parse(self.whatsappLink), true); break;

            case 4: LinkUtils.openExternalLink(self, Uri.parse(self.mapLink), true); break;

            case 5: LinkUtils.openExternalLink(self, Uri.parse(self.mailLink), true); break;

            case 6: LinkUtils.shareText(self, self.currentTitle, self.currentUrl()); break;

            case 7: self.reload(); break;

            // Any action number outside 0 to 7 behaves like action 0.
            default: self.openFavorites(0); break;
        }
    }
}
