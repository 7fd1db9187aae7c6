/*
 * Returned by CustomTabsIntentBuilder.build, which always leaves options null.
 */
package pair;

/** The intent to start and its start options (null: none). */
public final class BuildResult {

    public final Object intent;
    public final Object options;

    public BuildResult(Object intent, Object options) {
        this.intent = intent;
        this.options = options;
    }
}
