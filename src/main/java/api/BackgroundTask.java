/*
 * One Runnable type carries several jobs chosen by kind, and run casts the three object slots back
 * to their real types. The thumbnail job runs on the loader's pool, fills the disk and memory
 * caches, then posts a kind-1 job to the main handler. That job places the bitmap only if the view
 * still wants that url. The search job builds a listing query, reads it through the repository's
 * cache and hands the parsed list or the error to postResult. The emoji job starts font loading on
 * a given executor, and the default job waits on a future and reports the outcome to the
 * scheduler's listeners under its lock.
 */
package api;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import androidx.emoji2.text.DefaultEmojiCompatConfig;
import androidx.emoji2.text.DefaultLoaderCallback;
import androidx.emoji2.text.FontRequestEmojiCompatConfig;

import app.store.TaggedHolder;

import work.ExecutionListener;
import work.StartStopToken;
import work.WorkScheduler;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ThreadPoolExecutor;

/**
 * Runnable with three object slots whose meaning depends on kind.
 *  kind 0: ThumbnailLoader download task   (loader, url, view)
 *  kind 1: main-thread bitmap deliver       (bitmap, url, targetView)
 *  kind 2: WordPress search task           (searchService, query, completionListener)
 *  kind 3: emoji listener registration     (holder, wrapper, executor)
 *  other kinds: work execution task        (scheduler, futureValue, request)
 */
public final class BackgroundTask implements Runnable {

    /**
     * Selects the branch in run; any value other than 0 to 3 falls to the work-execution branch.
     */
    public final int kind;
    public final Object first, second, third;

    public BackgroundTask(Object first, Object second, Object third, int kind) {
        this.kind = kind;
        this.first = first; this.second = second; this.third = third;
    }

    @Override
    public void run() {
        switch (kind) {
            case 0: {
                // kind 0: ThumbnailLoader download task
                ThumbnailLoader self = (ThumbnailLoader) first;
                String url = (String) second;
                ImageView view = (ImageView) third;
                File file = self.cacheFile(url);
                Bitmap bmp = null;
                // The disk copy is tried first; a missing file or a failed decode leaves bmp null,
                // which triggers a download.
                if (file.exists()) bmp = BitmapFactory.decodeFile(file.getAbsolutePath());
                if (bmp == null) {
                    try {
                        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
                        // The timeouts are in milliseconds: 10 seconds to connect and 15 seconds
                        // to read.
                        conn.setConnectTimeout(10000); conn.setReadTimeout(15000);
                        Bitmap downloaded = null;
                        try (InputStream in = conn.getInputStream()) {
                            // decode at a quarter of the width and height to save memory before crop/scale
                            BitmapFactory.Options opts = new BitmapFactory.Options();
                            opts.inSampleSize = 4;
                            Bitmap raw = BitmapFactory.decodeStream(in, null, opts);
                            if (raw != null) {
                                // The decode is centre-cropped to a square: for a 400x300 decode,
                                // side is 300 and the crop starts at x 50, y 0.
                                int side = Math.min(raw.getWidth(), raw.getHeight());
                                Bitmap cropped = Bitmap.createBitmap(raw,
                                        (raw.getWidth() - side) / 2, (raw.getHeight() - side) / 2, side, side);
                                // The square is scaled to 192x192 and saved as JPEG at quality 82,
                                // so later loads of this url are served from disk.
                                Bitmap scaled = Bitmap.createScaledBitmap(cropped, 192, 192, true);
                                try (FileOutputStream fos = new FileOutputStream(self.cacheFile(url))) {
                                    scaled.compress(Bitmap.CompressFormat.JPEG, 82, fos);
                                }
                                downloaded = scaled;
                            }
                        } finally { conn.disconnect(); }
                        // Any exception in this block, including a failed write, is swallowed; bmp
                        // then stays null, nothing is posted and the view keeps its placeholder.
                        bmp = downloaded;
                    } catch (Exception ignored) {}
                }
                if (bmp != null) {
                    // The memory cache is filled before posting, so a later loadInto for the same
                    // url is served from memory without a new task.
                    ThumbnailLoader.bitmapCache.put(url, bmp);
                    final Bitmap finalBmp = bmp;
                    final String finalUrl = url;
                    final ImageView finalView = view;
                    // The three-argument constructor builds a kind-1 task, so the ImageView is
                    // only touched on the main thread.
                    ThumbnailLoader.mainHandler.post(new BackgroundTask(finalUrl, finalView, finalBmp));
                }
                break;
            }
            case 1: {
                // kind 1: deliver loaded bitmap to view on main thread
                // first=bitmap, second=url, third=targetView
                ImageView v1 = (ImageView) third;
                // The view's tag holds the url it was last bound to; if the row has since been
                // rebound to another url, the bitmap is not set on it.
                if (((String) second).equals(v1.getTag())) v1.setImageBitmap((Bitmap) first);
                break;
            }
            case 2: {
                // kind 2: WordPress search task
                ApiRepository self = (ApiRepository) first;
                String query = (String) second;
                SearchCallback callback = (SearchCallback) third;
                try {
                    String url2 = self.baseUrl + "/wp-json/wp/v2/listing"
                            + "?search=" + URLEncoder.encode(query, "UTF-8")
                            + "&per_page=20&_fields=id,title,link,excerpt,listing-category";
                    // The key uses the hash of the lowercased query in hex, so "Casa" and "casa"
                    // share one cached response.
                    String key = "search_" + Integer.toHexString(query.toLowerCase().hashCode());
                    // 3600000 ms is one hour; the response reports through fromCache whether it
                    // came from the cache.
                    CachedResponse r2 = self.fetchCached(url2, key, 3600000L);
                    ApiRepository.postResult(callback, self.parseListings(r2.body), r2.fromCache, null);
                } catch (Exception e) {
                    // On any failure, including a failed fetch or parse, the callback gets a null
                    // list, fromCache false and the exception.
                    ApiRepository.postResult(callback, null, false, e);
                }
                break;
            }
            case 3: {
                // kind 3: register listener for EmojiCompat font-loading result
                TaggedHolder holder = (TaggedHolder) first;
                support.NotificationHelper wrapper = (support.NotificationHelper) second;
                ThreadPoolExecutor executor = (ThreadPoolExecutor) third;
                try {
                    FontRequestEmojiCompatConfig config = DefaultEmojiCompatConfig.create(
                            (Context) holder.value);
                    // A null config is turned into an exception, so the catch below reports it
                    // like any other failure.
                    if (config == null) throw new RuntimeException(
                            "EmojiCompat font provider not available on this device.");
                    // loading runs on the given executor
                    FontRequestEmojiCompatConfig.FontRequestMetadataLoader metadataRepoLoader =
                            (FontRequestEmojiCompatConfig.FontRequestMetadataLoader) config.metadataLoader;
                    // The loader's executor is set while holding the loader's own lock, so loading
                    // runs on the pool passed in.
                    synchronized (metadataRepoLoader.lock) { metadataRepoLoader.executor = executor; }
                    config.metadataLoader.load(new DefaultLoaderCallback(wrapper, executor));
                } catch (Throwable t) {
                    // Any throwable, including the one raised above, goes to wrapper.onFailure,
                    // and the executor is then shut down.
                    wrapper.onFailure(t);
                    executor.shutdown();
                }
                break;
            }
            default: {
                // execute resolved work, update state, notify execution listeners
                // first=scheduler, second=futureResult, third=token
                WorkScheduler self = (WorkScheduler) first;
                futures.PendingResult fr = (futures.FutureValue) second;
                StartStopToken t = (StartStopToken) third;
                boolean reschedule = false;
                try {
                    // get blocks until the future completes; its Boolean says whether the work
                    // should be rescheduled.
                    reschedule = (Boolean) fr.get();
                } catch (InterruptedException | ExecutionException e) {
                    // An interrupted wait or a failed computation is treated as needing a
                    // reschedule.
                    reschedule = true;
                }
                synchronized (self.lock) {
                    support.WorkSpecRecord workSpec = androidx.work.impl.model.WorkSpecKt.generationalId(t.id);
                    String workSpecId = workSpec.id;
                    // The running entry is removed only if it still belongs to this token, so a
                    // newer run of the same spec keeps its entry.
                    if (self.getRunning(workSpecId) == t) {
                        self.removeRunning(workSpecId);
                    }
                    androidx.work.Logger.get().debug(WorkScheduler.TAG,
                            WorkScheduler.class.getSimpleName() + " " + workSpecId
                            + " executed; reschedule = " + reschedule);
                    // Listeners are called while the lock is still held and after the removal
                    // above, each with the same reschedule flag.
                    for (ExecutionListener e : (ArrayList<ExecutionListener>) self.listeners) {
                        e.onExecuted(workSpec, reschedule);
                    }
                }
                break;
            }
        }
    }

    /**
     * The slots are filled in kind-1 order (bitmap first, url second, view third), although the
     * parameters arrive as url, view, bitmap.
     */
    public BackgroundTask(String url, ImageView view, Bitmap bitmap) {
        this.kind = 1;
        this.second = url;
        this.third = view;
        this.first = bitmap;
    }
}
