/*
 * Immutable favorite record. A null title or image becomes an empty string, so toJson always
 * writes the four keys url, title, image and time.
 */
package api;

import org.json.JSONException;
import org.json.JSONObject;

public final class FavoriteEntry {

	public final String url;
	public final String title;
	public final String image;
	public final long time;

	public FavoriteEntry(String url, String title, String image, long time) {
		this.url = url;
		this.title = title == null ? "" : title;
		this.image = image == null ? "" : image;
		this.time = time;
	}

	/**
	 * Each call builds a fresh object, and each put returns that same object for chaining.
	 */
	public final JSONObject toJson() throws JSONException {
		return new JSONObject().put("url", url).put("title", title).put("image", image).put("time", time);
	}
}
