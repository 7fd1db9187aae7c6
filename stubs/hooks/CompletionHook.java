// Stand-in for AndroidX fragment's special-effects completion callback: compile-only, no job reaches it.
package hooks;

public interface CompletionHook {
    void complete();
}
