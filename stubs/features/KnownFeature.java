// Stand-in for AndroidX webkit's ApiFeature: which features a WebView offers is the device's, so this answers that none is offered. Reached: LinkUtils.hasFeature (from MainActivity.onCreate) reads allFeatures.
package features;

import java.util.Collections;
import java.util.Set;

public class KnownFeature implements FeatureBase {
    public static final Set allFeatures = Collections.singleton(new KnownFeature("ALGORITHMIC_DARKENING"));

    public final String name;

    public KnownFeature(String name) {
        this.name = name;
    }

    public boolean isSupported() {
        return false;
    }

    public boolean isExperimental() {
        return false;
    }
}
