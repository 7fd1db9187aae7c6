// Stand-in for kotlinx.coroutines' FlowCoroutine: compile-only, no job reaches it.
package flowinternal;

import context.ExecutionContext;

import continuations.ContinuationFrame;

public final class FlowScope {
    public FlowScope(ExecutionContext context, ContinuationFrame continuation) {
    }
}
