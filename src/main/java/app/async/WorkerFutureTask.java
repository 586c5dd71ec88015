package app.async;

import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;

/**
 * The future that runs a task's worker. When it ends without the worker having run (cancelled
 * before it started), the task still gets its (null) result.
 */
public class WorkerFutureTask<Result> extends FutureTask<Result> {
  public final CustomAsyncTask task;

  public WorkerFutureTask(CustomAsyncTask customAsyncTask, CustomAsyncTask.WorkerCallable worker) {
    super(worker);
    this.task = customAsyncTask;
  }

  @Override
  protected void done() {
    Result result = null;
    try {
      result = get();
    } catch (InterruptedException | ExecutionException | CancellationException e) {
      // cancelled or failed: the result stays null
    }
    CustomAsyncTask.postResultIfNotInvokedFromFuture(this.task, result);
  }
}
