// Stand-in for kotlinx.coroutines' Flow: compile-only, no job reaches it.
package flow;

import continuations.ContinuationFrame;

public interface ValueStream {
    Object collect(ValueCollector collector, ContinuationFrame continuation);
}
