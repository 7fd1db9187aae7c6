// Stand-in for AndroidX savedstate's SavedStateRegistryOwner: compile-only, no job reaches it.
package state;

public interface SavedStateOwner {
}
