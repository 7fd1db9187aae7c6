/*
 * Loads listing thumbnails into image views. A hit in the shared memory cache is shown at once;
 * otherwise a placeholder is shown and a kind-0 BackgroundTask on a three-thread pool fetches the
 * image from disk or the network. The view's tag records the url it wants, so late results for
 * recycled views are ignored.
 */
package api;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.util.LruCache;
import android.widget.ImageView;

import cl.landevel.app.R;

import androidx.appcompat.app.AppCompatActivity;

import java.io.File;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class ThumbnailLoader {

    public final File cacheDir;
    public static final ExecutorService executor = Executors.newFixedThreadPool(3);
    public static final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * With default LruCache sizing each entry counts as 1, so this holds up to 40 bitmaps shared
     * by all loaders.
     */
    public static final LruCache<String, Bitmap> bitmapCache = new LruCache<>(40);

    public ThumbnailLoader(AppCompatActivity activity) {
        this.cacheDir = new File(activity.getCacheDir(), "thumbs");
        if (!this.cacheDir.exists()) this.cacheDir.mkdirs();
    }

    public File cacheFile(String url) {
        // The file name is the url's hashCode in hex, so the same url always maps to the same
        // cache file.
        return new File(cacheDir, Integer.toHexString(url.hashCode()) + ".jpg");
    }

    public void loadInto(String url, ImageView view) {
        // The tag is set before any early return, so an empty url also blocks delivery of an older
        // pending bitmap.
        view.setTag(url);
        if (url.isEmpty()) {
            view.setImageResource(R.drawable.ic_placeholder);
            return;
        }

        Bitmap cachedBitmap = bitmapCache.get(url);
        if (cachedBitmap != null) {
            view.setImageBitmap(cachedBitmap);
            return;
        }

        view.setImageResource(R.drawable.ic_placeholder);
        executor.execute(new BackgroundTask(this, url, view, 0));
    }
}
