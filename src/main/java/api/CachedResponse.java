/*
 * Pairs a response body with its source; fetchCached sets fromCache both for fresh cache hits and
 * for stale fallbacks after a failed download.
 */
package api;

/** A response body, and whether it came from the disk cache instead of the network. */
public final class CachedResponse {

    public final String body;
    public final boolean fromCache;

    public CachedResponse(String body, boolean fromCache) {
        this.body = body;
        this.fromCache = fromCache;
    }
}
