/*
 * Thread pool that counts running tasks in its own AtomicInteger. The count rises in beforeExecute
 * just before a worker thread runs a task and falls in afterExecute when the task ends, and
 * getActiveCount reports it. TaskQueue.offer reads this count to decide whether an idle thread
 * exists.
 */
package app.async;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public class CountingThreadPoolExecutor extends ThreadPoolExecutor
{
    public final AtomicInteger activeCount;
    
    public CountingThreadPoolExecutor(final int corePoolSize, final int maximumPoolSize, final long keepAliveTime, final TimeUnit unit, final BlockingQueue workQueue, final ThreadFactory threadFactory) {
        super(corePoolSize, maximumPoolSize, keepAliveTime, unit, workQueue, threadFactory);
        this.activeCount = new AtomicInteger();
    }
    
    @Override
    public void afterExecute(final Runnable runnable, final Throwable t) {
        // afterExecute is called even when the task throws, so each increment is matched and the
        // count does not drift upward.
        this.activeCount.decrementAndGet();
    }
    
    @Override
    public void beforeExecute(final Thread thread, final Runnable runnable) {
        this.activeCount.incrementAndGet();
    }
    
    @Override
    public int getActiveCount() {
        return this.activeCount.get();
    }
}
