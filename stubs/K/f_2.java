// Stand-in for AndroidX core's TextDirectionHeuristicCompat algorithm (shrunk name f_2): compile-only, no job reaches it.
package K;

public interface f_2 {
}
