// Stand-in for a library comparison session passed to DiffUtil-style callbacks: compile-only, no job reaches it.
package compare;

public class ComparisonSession {
}
