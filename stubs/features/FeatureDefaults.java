// Stand-in for AndroidX webkit's default feature-set holder. Reached only as a read of featureSet in LinkUtils.hasFeature; nothing uses the value.
package features;

public final class FeatureDefaults {
    public static final FeatureSet featureSet = new FeatureSet();
}
