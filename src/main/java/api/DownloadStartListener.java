/*
 * Hands each WebView download to another app: the url is parsed into a Uri and passed to
 * LinkUtils.openViewIntent. The user agent, disposition, MIME type and length are not used.
 */
package api;

import android.net.Uri;
import android.webkit.DownloadListener;

import cl.landevel.app.MainActivity;

import app.browser.LinkUtils;

public final class DownloadStartListener implements DownloadListener {

    public final MainActivity activity;

    public DownloadStartListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimeType, long contentLength) {
        MainActivity localActivity = activity;
        LinkUtils.openViewIntent(localActivity, Uri.parse(url));
    }
}
