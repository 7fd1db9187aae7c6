// Stand-in for AndroidX webkit's ConditionallySupportedFeature. Reached only as a cast target in LinkUtils.hasFeature; it has no members.
package features;

public interface FeatureBase {
}
