package app.async;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Keeps an exact running-task count, which replaces the base class's approximate getActiveCount
 * that TaskQueue relies on.
 */
public class CountingThreadPoolExecutor extends ThreadPoolExecutor
{
    public final AtomicInteger activeCount;
    
    public CountingThreadPoolExecutor(final int n, final int n2, final long n3, final TimeUnit timeUnit, final BlockingQueue blockingQueue, final ThreadFactory threadFactory) {
        super(n, n2, n3, timeUnit, blockingQueue, threadFactory);
        this.activeCount = new AtomicInteger();
    }
    
    @Override
    public void afterExecute(final Runnable runnable, final Throwable t) {
        // afterExecute also runs when a task throws, so the count stays balanced.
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
