/*
 * WorkManager runs doWork periodically. It reads the preferences and fetches the ten newest
 * listings through ApiRepository, skipping any fresh cache. It then compares them with
 * last_listing_url, the marker it writes at the end of each completed check. Each listing above
 * the marker gets a notification on the updates channel, whose tap intent carries the listing URL
 * as data.
 */
package cl.landevel.app;

import notifications.NotificationChannels;

import api.ApiRepository;
import api.CachedResponse;
import api.Listing;
import api.PrefsHolder;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.work.Constraints;
import androidx.work.ExistingPeriodicWorkPolicy;
import androidx.work.NetworkType;
import androidx.work.PeriodicWorkRequest;
import androidx.work.WorkManager;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Background check: posts a notification for each listing published since the newest one seen,
 * when the user wants them (notify_listings). The first check only remembers the newest listing.
 * Tapping one opens the listing in MainActivity.
 */
public class NotificationWorker extends Worker {

    /**
     * The name of the unique work; schedule's KEEP policy matches on it, so repeated calls never
     * add a second periodic job.
     */
    public static final String WORK_NAME = "landevel_listings_check";

    public NotificationWorker(@NonNull Context context, @NonNull WorkerParameters params) {
        super(context, params);
    }

    /** One periodic check every 6 hours while online; a later call keeps the scheduled one. */
    public static void schedule(Context context) {
        PeriodicWorkRequest request = new PeriodicWorkRequest.Builder(NotificationWorker.class, 6, TimeUnit.HOURS)
                .setConstraints(new Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).build())
                .build();
        WorkManager.getInstance(context)
                .enqueueUniquePeriodicWork(WORK_NAME, ExistingPeriodicWorkPolicy.KEEP, request);
    }

    @NonNull
    @Override
    public Result doWork() {
        Context context = getApplicationContext();
        SharedPreferences prefs = new PrefsHolder(context).prefs;
        // Notifications switched off count as success, so WorkManager keeps the schedule and does
        // not retry.
        if (!prefs.getBoolean("notify_listings", true)) return Result.success();
        ApiRepository repository = new ApiRepository(context);
        List<Listing> newest;
        try {
            // Always asks the server: a cached answer is no news.
            CachedResponse r = repository.fetchCached(repository.baseUrl
                    + "/wp-json/wp/v2/listing?per_page=10&_fields=title,link,excerpt", "newest", 0L);
            // With maxAgeMs 0, a cached body is returned only after the download failed, so the
            // check is retried instead of comparing stale data.
            if (r.fromCache) return Result.retry();
            newest = repository.parseListings(r.body);
        } catch (Exception e) {
            // Network, HTTP and JSON errors all end in a retry with WorkManager's backoff.
            return Result.retry();
        }
        // An empty answer leaves the marker untouched.
        if (newest.isEmpty()) return Result.success();
        // Newest first: every listing before the last one seen is new.
        String lastSeen = prefs.getString("last_listing_url", "");
        NotificationManagerCompat manager = NotificationManagerCompat.from(context);
        for (Listing listing : newest) {
            // Example: newest C, B, A with marker B notifies C and stops. A marker missing from
            // the ten notifies all ten. An empty marker notifies nothing.
            if (lastSeen.isEmpty() || listing.url.equals(lastSeen)) break;
            Intent open = new Intent(context, MainActivity.class)
                    .setAction(Intent.ACTION_VIEW)
                    .setData(Uri.parse(listing.url))
                    .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            // Hashing the URL gives each listing a stable id, so a repeated check replaces its
            // notification. It also gives each listing its own PendingIntent request code, so
            // FLAG_UPDATE_CURRENT does not overwrite another listing's intent.
            int id = listing.url.hashCode();
            manager.notify(id, new NotificationCompat.Builder(context, NotificationChannels.UPDATES)
                    .setSmallIcon(R.drawable.ic_notification)
                    .setContentTitle(context.getString(R.string.notif_new_listing))
                    .setContentText(listing.title)
                    .setAutoCancel(true)
                    .setContentIntent(PendingIntent.getActivity(context, id, open,
                            PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE))
                    .build());
        }
        // The first listing becomes the new marker, on the first run as well.
        prefs.edit().putString("last_listing_url", newest.get(0).url).apply();
        return Result.success();
    }
}
