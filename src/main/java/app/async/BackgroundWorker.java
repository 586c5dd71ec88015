/*
 * Callable that runs a CustomAsyncTask's work on a pool thread: it marks the task invoked, drops
 * to background priority, runs doInBackground with the stored params, then posts the result to the
 * task's handler.
 */
package app.async;

import android.os.Process;

public class BackgroundWorker extends CustomAsyncTask.WorkerCallable {
  public final CustomAsyncTask task;
  
  public BackgroundWorker(CustomAsyncTask customAsyncTask) {
    this.task = customAsyncTask;
  }
  
  @Override
  public Object call() {
    CustomAsyncTask.getTaskInvoked(this.task).set(true);
    Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
    Object result = this.task.doInBackground(this.params);
    CustomAsyncTask.postResultFromWorker(this.task, result);
    return result;
  }
}
