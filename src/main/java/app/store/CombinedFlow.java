/*
 * Stream made from an array of streams. Collecting it builds a combine block over them and runs it
 * undispatched, in a scope tied to the caller's continuation. The result is either the suspension
 * marker, passed up so the caller suspends, or unit once the block finishes.
 */
package app.store;

import context.ExecutionContext;

import continuations.ContinuationFrame;

import flow.ValueCollector;
import flow.ValueStream;

import flowinternal.CombineBlock;
import flowinternal.FlowScope;

import helpers.NotificationHelper;

import results.UnitValue;

import runtime.Checks;

import suspension.SuspendMarker;

public final class CombinedFlow implements ValueStream {
    public final ValueStream[] flows;

    public CombinedFlow(ValueStream[] streams) {
        this.flows = streams;
    }

    @Override
    public final Object collect(ValueCollector collector, ContinuationFrame continuation) {
        ValueStream[] streams = this.flows;
        ArraySupplier arraySupplier = new ArraySupplier(0, streams);
        CombineTransform transform = new CombineTransform(3, null);
        // A new block is built on each collect call, so each collection starts fresh over the same
        // shared stream array.
        CombineBlock block = new CombineBlock(streams, arraySupplier, transform, collector, null);
        ExecutionContext context = continuation.context;
        // The continuation must carry a context, because the scope is built from it.
        Checks.checkNotNull(context);
        FlowScope scope = new FlowScope(context, continuation);
        Object result = NotificationHelper.startUndispatched(scope, scope, block);
        SuspendMarker suspended = SuspendMarker.COROUTINE_SUSPENDED;
        UnitValue unit = UnitValue.INSTANCE;
        // Either still suspended, or finished with the unit result.
        if (result != suspended) {
            result = unit;
        }
        if (result == suspended) {
            return result;
        }
        return unit;
    }
}
