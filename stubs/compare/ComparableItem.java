// Stand-in for a library item type compared by DiffUtil-style callbacks: compile-only, no job reaches it.
package compare;

public class ComparableItem {
}
