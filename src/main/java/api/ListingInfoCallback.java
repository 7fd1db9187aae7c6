/*
 * Turns the result of the listing-probe script, which is run after own-domain pages finish
 * loading, into the activity's listing action bar. The script's JSON text is unwrapped and parsed.
 * When the page reports itself as a listing, the four links are stored on the activity and each
 * button is shown only if its link passes a check. Any parse failure is swallowed, so the bar
 * stays hidden as page start left it.
 */
package api;

import android.view.View;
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
                // evaluateJavascript delivers the text null when the script yields null or
                // undefined.
                if (!str.equals("null")) {
                    // JSON.stringify output reaches here as a quoted JSON string literal, so
                    // nextValue decodes it to the inner object text first.
                    if (str.startsWith("\"")) {
                        str = new JSONTokener(str).nextValue().toString();
                    }
                    JSONObject d = new JSONObject(str);
                    if (d.optBoolean("listing", false)) {
                        activity.telLink = d.optString("tel", "");
                        activity.whatsappLink = d.optString("wa", "");
                        activity.mapLink = d.optString("map", "");
                        activity.mailLink = d.optString("mail", "");
                        // Call and mail need their exact scheme; WhatsApp and map links only need
                        // to be non-empty, since the script matched them by substring.
                        activity.callButton.setVisibility(activity.telLink.startsWith("tel:") ? View.VISIBLE : View.GONE);
                        activity.whatsappButton.setVisibility(activity.whatsappLink.isEmpty() ? View.GONE : View.VISIBLE);
                        activity.mapButton.setVisibility(activity.mapLink.isEmpty() ? View.GONE : View.VISIBLE);
                        activity.mailButton.setVisibility(activity.mailLink.startsWith("mailto:") ? View.VISIBLE : View.GONE);
                        activity.listingDivider.setVisibility(View.VISIBLE);
                        activity.listingBar.setVisibility(View.VISIBLE);
                    }
                }
            } catch (Exception exception) {
            }
        }
    }
}
