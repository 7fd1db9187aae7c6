// Stand-in for kotlinx.coroutines' combine transform lambda: compile-only, no job reaches it.
package app.store;

import continuations.ContinuationFrame;

public final class CombineTransform {
    public CombineTransform(int arity, ContinuationFrame completion) {
    }
}
