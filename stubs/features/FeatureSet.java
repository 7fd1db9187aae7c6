// Stand-in for AndroidX webkit's feature-set holder. Reached only as the type of FeatureDefaults.featureSet; it has no behaviour.
package features;

public class FeatureSet {
}
