// Stand-in for kotlinx.coroutines' FlowCollector: compile-only, no job reaches it.
package flow;

public interface ValueCollector {
}
