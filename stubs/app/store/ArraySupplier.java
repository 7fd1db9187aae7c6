// Stand-in for kotlinx.coroutines' combine array factory lambda: compile-only, no job reaches it.
package app.store;

import flow.ValueStream;

public final class ArraySupplier {
    public ArraySupplier(int arity, ValueStream[] flows) {
    }
}
