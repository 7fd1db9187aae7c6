// Stand-in for AndroidX lifecycle's observer dispatch adapter: compile-only, no job reaches it.
package events;

public interface EventDispatcher {
    void dispatch(EventListener listener, EventSource source);
}
