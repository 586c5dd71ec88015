/*
 * Runs one unit of work off the calling thread and delivers its progress and result through one
 * shared Handler. executeOnExecutor moves a PENDING task to RUNNING, calls onPreExecute, stores
 * the params in the BackgroundWorker and submits the FutureTask that wraps it; the worker runs
 * doInBackground and posts the result. InternalHandler then calls finish, which picks onCancelled
 * or onPostExecute from the cancelled flag, notifies every TaskListener and sets FINISHED.
 */
package app.async;

import android.os.Handler;
import android.os.Message;

import java.io.File;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import java.util.concurrent.FutureTask;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import java.util.concurrent.atomic.AtomicBoolean;

public abstract class CustomAsyncTask<Params, Progress, Result>
{
    public static final int CORE_POOL_SIZE = 2;
    public static final int MAXIMUM_POOL_SIZE;
    public static final int MESSAGE_POST_PROGRESS = 2;
    public static final int MESSAGE_POST_RESULT = 1;
    public static final Executor THREAD_POOL_EXECUTOR;
    public static volatile Executor DEFAULT_EXECUTOR;
    public static final int DEFAULT_PRIORITY = 1;
    public static final String TAG = "CustomAsyncTask";
    public static final BlockingQueue<Runnable> POOL_WORK_QUEUE;
    public static final ThreadFactory THREAD_FACTORY;
    public static final InternalHandler INTERNAL_HANDLER;
    /**
     * Written by executeOnExecutor on the calling thread and by finish on the handler thread;
     * volatile so getStatus sees the latest value.
     */
    public volatile Status status;
    public final AtomicBoolean cancelled;
    public final AtomicBoolean taskInvoked;
    public final WorkerCallable<Params, Result> worker;
    public final FutureTask<Result> future;
    public final Set<TaskListener> listeners;

  /**
   * Counts the entries under /sys/devices/system/cpu/ that CpuFilter accepts; if listing fails,
   * for example listFiles returning null so that .length throws, it falls back to
   * availableProcessors, never below 1.
   */
  public static int countCpuCores() {
    try {
      File dir = new File("/sys/devices/system/cpu/");
      return dir.listFiles(new CpuFilter()).length;
    } catch (Exception ex) {
      return Math.max(DEFAULT_PRIORITY, Runtime.getRuntime().availableProcessors());
    }
  }

  public static AtomicBoolean getTaskInvoked(CustomAsyncTask customAsyncTask) {
    return customAsyncTask.taskInvoked;
  }

  public static Object postResultFromWorker(CustomAsyncTask customAsyncTask, Object object) {
    return customAsyncTask.postResult(object);
  }

  public static void finishTask(CustomAsyncTask customAsyncTask, Object object) {
    customAsyncTask.finish(object);
  }

  /**
   * Posts only while taskInvoked is still false, because BackgroundWorker.call posts its own
   * result once it has started; this keeps a task from receiving two result messages.
   */
  public static void postResultIfNotInvokedFromFuture(CustomAsyncTask customAsyncTask, Object object) {
    if (!customAsyncTask.taskInvoked.get()) {
      customAsyncTask.postResult(object);
    }
  }

  static {
    // At least CORE_POOL_SIZE: 8 counted cores give max(2, 7) = 7, while 2 cores give max(2, 1) =
    // 2.
    MAXIMUM_POOL_SIZE = Math.max(CustomAsyncTask.CORE_POOL_SIZE, countCpuCores() - 1);
    THREAD_FACTORY = new CustomThreadFactory();
    POOL_WORK_QUEUE = new LinkedBlockingQueue<Runnable>();
    // Two core threads, a one-second keep-alive and an unbounded LinkedBlockingQueue, so once both
    // core threads are busy new tasks wait in the queue rather than starting extra threads.
    THREAD_POOL_EXECUTOR = new ThreadPoolExecutor(CustomAsyncTask.CORE_POOL_SIZE, CustomAsyncTask.MAXIMUM_POOL_SIZE, CustomAsyncTask.DEFAULT_PRIORITY, TimeUnit.SECONDS, CustomAsyncTask.POOL_WORK_QUEUE, CustomAsyncTask.THREAD_FACTORY);
    // Handler's no-argument constructor binds to the Looper of the thread running this static
    // initializer, so result and progress callbacks run on whichever thread first loads the class.
    INTERNAL_HANDLER = new InternalHandler();
    CustomAsyncTask.DEFAULT_EXECUTOR = CustomAsyncTask.THREAD_POOL_EXECUTOR;
  }
  
  public CustomAsyncTask() {
    this.status = Status.PENDING;
    this.cancelled = new AtomicBoolean();
    this.taskInvoked = new AtomicBoolean();
    this.listeners = new HashSet<TaskListener>();
    this.worker = new BackgroundWorker(this);
    this.future = new WorkerFutureTask(this, this.worker);
  }
  
  /**
   * Runs on the handler thread; status becomes FINISHED only after every listener has been called.
   */
  private void finish(final Result result) {
    if (this.isCancelled()) {
      this.onCancelled(result);
    }
    else {
      this.onPostExecute(result);
    }
    final Iterator<TaskListener> iterator = this.listeners.iterator();
    while (iterator.hasNext()) {
      iterator.next().onTaskFinished();
    }
    this.status = Status.FINISHED;
  }
  
  private Result postResult(final Result result) {
    // The result is wrapped in a one-element array because TaskResult holds varargs data;
    // InternalHandler reads it back as data[0].
    CustomAsyncTask.INTERNAL_HANDLER.obtainMessage(CustomAsyncTask.MESSAGE_POST_RESULT, new TaskResult<Object>(this, new Object[] { result })).sendToTarget();
    return result;
  }
  
  private void postResultIfNotInvoked(final Result result) {
    if (!this.taskInvoked.get()) {
      this.postResult(result);
    }
  }
  
  public abstract Result doInBackground(final Params... params);
  
  public final Result get() throws InterruptedException, ExecutionException {
    return this.future.get();
  }
  
  public final Result get(final long timeout, final TimeUnit unit) throws InterruptedException, ExecutionException, TimeoutException {
    return this.future.get(timeout, unit);
  }
  
  public final Status getStatus() {
    return this.status;
  }
  
  public final boolean isCancelled() {
    return this.cancelled.get();
  }

  public void onCancelled() {
  }
  
  public void onCancelled(final Result result) {
    this.onCancelled();
  }
  
  public void onPostExecute(final Result result) {
  }
  
  public void onPreExecute() {
  }

  public void onProgressUpdate(final Progress... array) {
  }
  
  public final CustomAsyncTask<Params, Progress, Result> execute(final Params... array) {
    return this.executeOnExecutor(CustomAsyncTask.DEFAULT_EXECUTOR, array);
  }
  
  public final CustomAsyncTask<Params, Progress, Result> executeOnExecutor(final Executor executor, final Params... params) {
    // Only a PENDING task gets past this check, so each instance runs at most once; RUNNING and
    // FINISHED throw with different messages.
    if (this.status != Status.PENDING) {
      switch (this.status) {
        case RUNNING: {
          throw new IllegalStateException("Cannot execute task: the task is already running.");
        }
        case FINISHED: {
          throw new IllegalStateException("Cannot execute task: the task has already been executed (a task can be executed only once)");
        }
      }
    }
    this.status = Status.RUNNING;
    // onPreExecute runs synchronously on the calling thread before submission, and params are
    // stored before execute so the worker thread sees them.
    this.onPreExecute();
    this.worker.params = params;
    executor.execute(this.future);
    return this;
  }
  
  public final void publishProgress(final Progress... array) {
    // Progress is dropped once cancel has been called, though updates already posted are still
    // delivered.
    if (!this.isCancelled()) {
      CustomAsyncTask.INTERNAL_HANDLER.obtainMessage(CustomAsyncTask.MESSAGE_POST_PROGRESS, new TaskResult<Progress>(this, array)).sendToTarget();
    }
  }
  
  public final boolean cancel(final boolean mayInterruptIfRunning) {
    // The flag is set first and stays set even when future.cancel returns false because the work
    // already completed, so a result not yet handled still goes to onCancelled.
    this.cancelled.set(true);
    return this.future.cancel(mayInterruptIfRunning);
  }
  
  public void addListener(final TaskListener taskListener) {
    this.listeners.add(taskListener);
  }
  
  public void removeListener(final TaskListener taskListener) {
    this.listeners.remove(taskListener);
  }
  
  public static void executeRunnable(final Runnable runnable) {
    CustomAsyncTask.DEFAULT_EXECUTOR.execute(runnable);
  }
  
  private static class InternalHandler extends Handler
  {
    @Override
    public void handleMessage(final Message message) {
      // MESSAGE_POST_RESULT carries the single result in data[0]; MESSAGE_POST_PROGRESS passes the
      // whole array to onProgressUpdate; other what values are ignored.
      final TaskResult taskResult = (TaskResult)message.obj;
      switch (message.what) {
        case MESSAGE_POST_RESULT: {
          CustomAsyncTask.finishTask(taskResult.task, taskResult.data[0]);
          break;
        }
        case MESSAGE_POST_PROGRESS: {
          taskResult.task.onProgressUpdate(taskResult.data);
          break;
        }
      }
    }
  }
  
  public enum Status
  {
    PENDING,
    RUNNING,
    FINISHED;
  }
  
  abstract static class WorkerCallable<Params, Result> implements Callable<Result>
    {
        public Params[] params;
    }
  
  public interface TaskListener
  {
    void onTaskFinished();
  }
  
  private static class TaskResult<Data>
  {
    public final Data[] data;
    public final CustomAsyncTask<?, ?, ?> task;
    
    public TaskResult(final CustomAsyncTask<?, ?, ?> task, final Data... data) {
      this.task = task;
      this.data = data;
    }
  }
}
