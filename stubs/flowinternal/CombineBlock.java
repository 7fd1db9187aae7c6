// Stand-in for kotlinx.coroutines' combineInternal block: compile-only, no job reaches it.
package flowinternal;

import continuations.ContinuationFrame;

import flow.ValueCollector;
import flow.ValueStream;

public final class CombineBlock {
    public CombineBlock(ValueStream[] flows, Object arrayFactory, Object transform, ValueCollector collector, ContinuationFrame completion) {
    }
}
