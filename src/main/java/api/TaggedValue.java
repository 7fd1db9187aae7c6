package api;

/**
 * Immutable title and enabled flag; the two constructors differ only in argument order and set the
 * same fields.
 */
public final class TaggedValue {
	
	public final String title;

	public final boolean enabled;

	public TaggedValue(String title, boolean enabled) {
		this.title = title;
		this.enabled = enabled;
    }
    
	public TaggedValue(boolean enabled, String title) {
		this.enabled = enabled;
		this.title = title;
    }
    
}
