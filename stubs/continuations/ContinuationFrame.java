// Stand-in for Kotlin's ContinuationImpl: compile-only, no job reaches it.
package continuations;

import context.ExecutionContext;

public abstract class ContinuationFrame {
    public ExecutionContext context;
}
