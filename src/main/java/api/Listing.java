/*
 * Holds one listing as parseListings builds it: all text is already plain, and no field is null
 * because absent JSON fields become empty strings.
 */
package api;

/** One listing of the listings API, as the explore list shows it. */
public final class Listing {

    public final String title;
    /**
     * Filled from listing_address.
     */
    public final String subtitle;
    public final String excerpt;
    public final String url;
    public final String imageUrl;

    public Listing(String title, String subtitle, String excerpt, String url, String imageUrl) {
        this.title = title;
        this.subtitle = subtitle;
        this.excerpt = excerpt;
        this.url = url;
        this.imageUrl = imageUrl;
    }
}
