// Stand-in for a library view holder compared by DiffUtil-style callbacks: compile-only, no job reaches it.
package compare;

public class ViewHolder {
}
