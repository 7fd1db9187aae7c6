// Stand-in for AndroidX lifecycle's LifecycleOwner: compile-only, no job reaches it.
package events;

public interface EventSource {
}
