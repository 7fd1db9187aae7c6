// Stand-in for AndroidX core's TextDirectionHeuristicsCompat.TextDirectionAlgorithm (private in the served class): compile-only, no job reaches it.
package text;

public interface TextDirectionAlgorithm {
}
