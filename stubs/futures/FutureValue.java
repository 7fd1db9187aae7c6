// Stand-in for WorkManager's SettableFuture: compile-only, no job reaches it.
package futures;

public abstract class FutureValue implements PendingResult {
}
