/*
 * Handles tasks the pool rejects by putting them into the pool's queue on the submitting thread;
 * an interrupt while waiting reaches the submitter as a RejectedExecutionException wrapping the
 * InterruptedException.
 */
package app.async;

import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadPoolExecutor;

public class QueueRejectionHandler implements RejectedExecutionHandler
{
    // Blocks until the executor's queue accepts the rejected task.
    @Override
    public void rejectedExecution(final Runnable runnable, final ThreadPoolExecutor threadPoolExecutor) {
        try {
            threadPoolExecutor.getQueue().put(runnable);
        }
        catch (InterruptedException ex) {
            throw new RejectedExecutionException(ex);
        }
    }
}
