/*
 * Runs one of three jobs chosen by kind, casting the untyped first and second slots to the types
 * that kind needs. Kind 4 checks on the main thread whether a cache-only page load ever began.
 * Kinds 5 and 6 fetch through ApiRepository's cache, parse the body and hand the result to a
 * SearchCallback through ApiRepository.postResult. A slot passed with the wrong type for its kind
 * fails with ClassCastException only when run() executes.
 */
package tasks;

import api.ApiRepository;
import api.CachedResponse;
import api.SearchCallback;

import cl.landevel.app.MainActivity;

/**
 * Runnable whose slots depend on kind.
 *  kind 4: offline check of a load          (MainActivity, requested url), on the main thread
 *  kind 5: today's listings                 (ApiRepository, callback), in the background
 *  kind 6: listing categories               (ApiRepository, callback), in the background
 */
public final class LoadTask implements Runnable {

    public final int kind;
    public final Object first, second;

    public LoadTask(Object first, int kind, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public void run() {
        switch (kind) {
            case 4: {
                // second is the URL captured when the check was scheduled. If another load has
                // replaced pendingUrl since then, the comparison fails and the old check does
                // nothing.
                MainActivity activity = (MainActivity) first;
                // A cache-only load that has not started by now has no cached copy: offline error.
                if (second.equals(activity.pendingUrl) && !activity.urlLoaded) {
                    activity.showError(true);
                }
                break;
            }
            case 5:
            case 6: {
                ApiRepository repository = (ApiRepository) first;
                SearchCallback callback = (SearchCallback) second;
                try {
                    if (kind == 5) {
                        // Newest listings first; cached for 15 minutes.
                        CachedResponse r = repository.fetchCached(repository.baseUrl
                                + "/wp-json/wp/v2/listing?per_page=20&_fields=id,title,link,excerpt,"
                                + "listing_address,jetpack_featured_media_url", "today", 900000L);
                        // r.fromCache travels with the parsed list so the receiver can tell cached
                        // data from a fresh answer. The error argument is null on success.
                        ApiRepository.postResult(callback, repository.parseListings(r.body), r.fromCache, null);
                    } else {
                        // Categories change rarely; cached for a day.
                        CachedResponse r = repository.fetchCached(repository.baseUrl
                                + "/wp-json/wp/v2/listing-category?per_page=20&_fields=id,name,link",
                                "categories", 86400000L);
                        ApiRepository.postResult(callback, repository.parseCategories(r.body), r.fromCache, null);
                    }
                } catch (Exception e) {
                    // A failure in fetching or parsing reaches the same callback, with null data,
                    // fromCache false and the exception, instead of ending the background thread.
                    ApiRepository.postResult(callback, null, false, e);
                }
                break;
            }
        }
    }
}
