/*
 * Produces a VIEW intent that carries the Custom Tabs session extra and the colour-scheme extras.
 */
package tabs;

import android.content.Intent;
import android.os.Bundle;

import pair.BuildResult;

/** Builds the VIEW intent that a Custom Tabs browser opens as a custom tab. */
public final class CustomTabsIntentBuilder {

    /**
     * One intent is reused, so each build adds its extras to it again instead of starting fresh.
     */
    public final Intent intent = new Intent(Intent.ACTION_VIEW);
    /** The colour scheme's extras, added to the intent on build. */
    public Bundle extras = new Bundle();

    public BuildResult build() {
        // The session extra, even when null, is what marks the intent as a custom tab.
        Bundle session = new Bundle();
        session.putBinder("android.support.customtabs.extra.SESSION", null);
        intent.putExtras(session);
        // extras are added after the session, so a key present in both keeps the extras' value.
        intent.putExtras(extras);
        return new BuildResult(intent, null);
    }
}
