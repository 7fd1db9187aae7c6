// Stand-in for AndroidX lifecycle's FullLifecycleObserver: compile-only, no job reaches it.
package events;

public interface EventListener {
    void onAttach(EventSource source);

    void onStart(EventSource source);

    void onStop(EventSource source);

    void onDetach();

    void onRelease();
}
