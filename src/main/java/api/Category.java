/*
 * Immutable pair of a display label and its URL, stored as given.
 */
package api;

public final class Category {

	public final String label;

	public final String url;
	
	public Category(String label, String url) {
		this.label = label;
		this.url = url;
	}

}
