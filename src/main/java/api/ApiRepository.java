/*
 * Fetches JSON from the listings server and turns it into Listing and Category lists. fetchCached
 * stores each body as cacheDir/api/<key>.json and falls back to that file when a fetch fails.
 * parseListings and parseCategories then read the body and pass every rendered text through plain.
 * Work queued on the shared executor hands its results back through postResult, which reposts them
 * to the main looper for a SearchCallback.
 */
package api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import androidx.core.text.HtmlCompat;

import cl.landevel.app.R;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/** The WordPress listings API: fetches with a disk cache in cacheDir/api and parses the answers. */
public final class ApiRepository {

    /** Background work of the explore screen runs here, one task at a time. */
    public static final ExecutorService executor = Executors.newSingleThreadExecutor();
    /**
     * Bound to the main looper, so whatever is posted runs on the UI thread, whichever thread
     * posts it.
     */
    public static final Handler mainHandler = new Handler(Looper.getMainLooper());

    /** The server's base URL, a setting (api_base_url) that defaults to the listings site. */
    public final String baseUrl;
    public final File cacheDir;

    public ApiRepository(Context context) {
        // Read once here, so a changed api_base_url takes effect only in a repository built
        // afterwards.
        baseUrl = new PrefsHolder(context).prefs.getString("api_base_url", context.getString(R.string.api_base_url));
        // The subfolder may not exist yet; fetchCached creates it before its first write.
        cacheDir = new File(context.getCacheDir(), "api");
    }

    /**
     * A cached body younger than maxAgeMs is served without the network. Otherwise the body is
     * fetched and cached; when that fails, an older cached body is served, else the error is thrown.
     */
    public CachedResponse fetchCached(String url, String key, long maxAgeMs) throws IOException {
        File file = new File(cacheDir, key + ".json");
        // Freshness is judged by the file's modification time. Example: with maxAgeMs 3600000 and
        // a file written 30 minutes ago, the file is served; with maxAgeMs 0 the test never
        // passes, so the network is always tried.
        if (file.exists() && System.currentTimeMillis() - file.lastModified() < maxAgeMs) {
            return new CachedResponse(read(file), true);
        }
        try {
            String body = download(url);
            // mkdirs returns false when the folder already exists, and that result is not checked;
            // a write that fails below also lands in the catch.
            cacheDir.mkdirs();
            try (FileOutputStream out = new FileOutputStream(file)) {
                out.write(body.getBytes(StandardCharsets.UTF_8));
            }
            return new CachedResponse(body, false);
        } catch (IOException e) {
            // A cached body of any age is accepted here, so callers without a network still get
            // the last answer, marked fromCache.
            if (file.exists()) return new CachedResponse(read(file), true);
            throw e;
        }
    }

    public static String read(File file) throws IOException {
        return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
    }

    public static String download(String url) throws IOException {
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        // A connect or read timeout surfaces as an IOException, which fetchCached treats like any
        // other failed download.
        conn.setConnectTimeout(10000);
        conn.setReadTimeout(15000);
        try {
            // Every status but 200 counts as a failure, other 2xx codes included, so an error page
            // is never cached.
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + conn.getResponseCode() + " for " + url);
            }
            try (InputStream in = conn.getInputStream()) {
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) != -1; ) bytes.write(buffer, 0, n);
                // The body is decoded as UTF-8, whatever charset the server declares.
                return bytes.toString("UTF-8");
            }
        } finally {
            // Runs both on success and on every throw, so the connection is always released.
            conn.disconnect();
        }
    }

    /** WordPress posts (title.rendered, excerpt.rendered, link, listing_address, featured image). */
    public ArrayList<Listing> parseListings(String body) throws JSONException {
        // The body must be a JSON array; an object or malformed text throws JSONException before
        // any listing is built.
        JSONArray array = new JSONArray(body);
        ArrayList<Listing> listings = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            JSONObject o = array.getJSONObject(i);
            JSONObject title = o.optJSONObject("title");
            JSONObject excerpt = o.optJSONObject("excerpt");
            // optString gives an empty string for an absent field, and a missing title or excerpt
            // object gives empty text, so no field is null. The subtitle comes from
            // listing_address.
            listings.add(new Listing(
                    plain(title == null ? "" : title.optString("rendered")),
                    plain(o.optString("listing_address")),
                    plain(excerpt == null ? "" : excerpt.optString("rendered")),
                    o.optString("link"),
                    o.optString("jetpack_featured_media_url")));
        }
        return listings;
    }

    /** WordPress terms (name, link). */
    public ArrayList<Category> parseCategories(String body) throws JSONException {
        JSONArray array = new JSONArray(body);
        ArrayList<Category> categories = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            JSONObject o = array.getJSONObject(i);
            categories.add(new Category(plain(o.optString("name")), o.optString("link")));
        }
        return categories;
    }

    /** Rendered HTML as plain text: tags dropped, entities decoded, spaces trimmed. */
    public static String plain(String html) {
        // Example: "<p>A &amp; B</p>" becomes "A & B"; trim drops the line breaks that block tags
        // leave behind.
        return HtmlCompat.fromHtml(html, HtmlCompat.FROM_HTML_MODE_LEGACY).toString().trim();
    }

    /** Hands one result to the callback on the main thread. */
    public static void postResult(SearchCallback callback, ArrayList results, boolean fromCache, Exception error) {
        // The callback therefore never runs on the executor thread; results may be null when error
        // is set.
        mainHandler.post(() -> callback.onResult(results, fromCache, error));
    }
}
