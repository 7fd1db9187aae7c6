// Stand-in for Guava's ListenableFuture: compile-only, no job reaches it.
package futures;

import java.util.concurrent.ExecutionException;

public interface PendingResult {
    Object get() throws InterruptedException, ExecutionException;
}
