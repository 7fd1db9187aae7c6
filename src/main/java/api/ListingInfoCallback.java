package api;

import android.webkit.ValueCallback;

import cl.landevel.app.MainActivity;

import org.json.JSONObject;
import org.json.JSONTokener;

public final class ListingInfoCallback implements ValueCallback {

    public final MainActivity activity;

    public ListingInfoCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onReceiveValue(Object value) {
        String str = (String) value;
        MainActivity activity = this.activity;
        if (str != null) {
            try {
                // Fields and buttons change only for listing pages. Otherwise they stay as
                // onPageStarted reset them.
                if (!str.equals("null")) {
                    if (str.startsWith("\"")) {
                        str = new JSONTokener(str).nextValue().toString();
                    }
                    JSONObject d = new JSONObject(str);
                    if (d.optBoolean("listing", false)) {
                        activity.pendingTitle = d.optString("tel", "");
                        activity.pendingSubtitle = d.optString("wa", "");
                        activity.pendingDescription = d.optString("map", "");
                        activity.pendingFooter = d.optString("mail", "");
                        // Call and mail buttons need the tel: or mailto: scheme; WhatsApp and map
                        // buttons need only a non-empty link.
                        activity.backButton.setVisibility(activity.pendingTitle.startsWith("tel:") ? 0 : 8);
                        activity.forwardButton.setVisibility(activity.pendingSubtitle.isEmpty() ? 8 : 0);
                        activity.refreshButton.setVisibility(activity.pendingDescription.isEmpty() ? 8 : 0);
                        activity.shareButton.setVisibility(activity.pendingFooter.startsWith("mailto:") ? 0 : 8);
                        activity.controlsTop.setVisibility(0);
                        activity.controlsBottom.setVisibility(0);
                    }
                }
            } catch (Exception exception) {
            }
        }
    }
}
