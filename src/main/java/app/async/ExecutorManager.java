/*
 * Runs CustomAsyncTasks on one CountingThreadPoolExecutor and keeps, per instance, the set of
 * tasks it started so they can be cancelled together. TaskQueue queues a task only when an idle
 * thread can take it, so the pool grows toward its maximum first, and QueueRejectionHandler queues
 * whatever is rejected after that. Each task leaves the set through a TaskRemover when it
 * finishes.
 */
package app.async;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class ExecutorManager {
  public static final int CORE_POOL_SIZE = 1;
  public static ThreadPoolExecutor executor;
  public static final int KEEP_ALIVE_SECONDS = 10;
  /**
   * One fewer than the available processors, but at least 1: 8 processors give 7, and 1 gives
   * max(1, 0) = 1.
   */
  public static final int MAXIMUM_POOL_SIZE = Math.max(CORE_POOL_SIZE, Runtime.getRuntime().availableProcessors() - CORE_POOL_SIZE);
  public final Set<CustomAsyncTask<?, ?, ?>> tasks;
  
  public ExecutorManager() {
    this(CORE_POOL_SIZE, ExecutorManager.MAXIMUM_POOL_SIZE, KEEP_ALIVE_SECONDS);
  }

  public static Set getTasks(final ExecutorManager manager) {
    return manager.tasks;
  }
  
  public ExecutorManager(final int corePoolSize, final int maximumPoolSize, final int keepAliveTime) {
    this.tasks = new HashSet<CustomAsyncTask<?, ?, ?>>();
    // The executor is shared by all instances and created only once.
    if (ExecutorManager.executor == null) {
      final TaskQueue<Runnable> taskQueue = new TaskQueue<Runnable>();
      final HometalkThreadFactory threadFactory = new HometalkThreadFactory(this);
      ExecutorManager.executor = new CountingThreadPoolExecutor(corePoolSize, maximumPoolSize, keepAliveTime, TimeUnit.SECONDS, taskQueue, threadFactory);
      executor.setRejectedExecutionHandler(new QueueRejectionHandler());
      // TaskQueue.offer reads the executor's counts, so the queue must be linked to it before any
      // task is submitted.
      taskQueue.setExecutor(executor);
    }
  }
  
  public void cancelAll(final boolean mayInterruptIfRunning) {
    final Iterator<CustomAsyncTask<?, ?, ?>> iterator = this.tasks.iterator();
    while (iterator.hasNext()) {
      iterator.next().cancel(mayInterruptIfRunning);
    }
    // cancel does not remove tasks from the set, so the set is emptied here.
    this.tasks.clear();
  }
  
  public <Params, Progress, Result> void execute(final CustomAsyncTask<Params, Progress, Result> customAsyncTask, final Params ... array) {
    // The listener is attached before submission so even a task that finishes at once is removed
    // from the set.
    customAsyncTask.addListener(new TaskRemover(this, customAsyncTask));
    this.tasks.add(customAsyncTask);
    customAsyncTask.executeOnExecutor(ExecutorManager.executor, array);
  }
  
  public <Params, Progress, Result> void executeWithoutParams(final CustomAsyncTask<Params, Progress, Result> customAsyncTask) {
    this.execute(customAsyncTask, (Params[])null);
  }
}
