/*
 * Receives the result of the title-and-image script and stores both on the activity. If the page
 * gives no title, the WebView's own title is used. Own-domain pages loaded without an error are
 * then added to the history as FavoriteEntry records, stamped with the current time.
 */
package api;

import app.browser.LinkUtils;

import android.net.Uri;
import android.webkit.ValueCallback;
import android.webkit.WebView;

import cl.landevel.app.MainActivity;

import org.json.JSONObject;
import org.json.JSONTokener;

public final class PageInfoCallback implements ValueCallback {

    public final MainWebViewClient client;
    public final WebView view;
    public final String url;

    public PageInfoCallback(MainWebViewClient client, WebView view, String url) {
        this.client = client;
        this.view = view;
        this.url = url;
    }

    @Override
    public final void onReceiveValue(Object value) {
        WebView view = this.view;
        String str = (String) value;
        MainActivity activity = (MainActivity) client.target;
        if (str != null) {
            try {
                if (str.equals("null")) {
                    return;
                }
                // Decodes the string literal wrapping the JSON object text, as in
                // ListingInfoCallback.
                if (str.startsWith("\"")) {
                    str = new JSONTokener(str).nextValue().toString();
                }
                JSONObject jsonObject = new JSONObject(str);
                activity.currentTitle = jsonObject.optString("title", "").trim();
                activity.pageImage = jsonObject.optString("image", "").trim();
                if (activity.currentTitle.isEmpty()) {
                    activity.currentTitle = view.getTitle() == null ? "" : view.getTitle();
                }
            } catch (Exception exception) {
                // pageImage keeps whatever it held, normally the "" set at page start.
                activity.currentTitle = view.getTitle() != null ? view.getTitle() : "";
            }
            // Uses the URL captured at finish, not the WebView's current one, so the entry matches
            // the page the title was read from.
            if (!activity.errorShown && LinkUtils.isOwnDomain(Uri.parse(url))) {
                activity.favorites.addToHistory(new FavoriteEntry(url, activity.currentTitle, activity.pageImage, System.currentTimeMillis()));
            }
        }
    }
}
