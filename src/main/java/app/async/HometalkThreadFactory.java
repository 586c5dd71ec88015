/*
 * Creates the threads of ExecutorManager's shared pool; getAndIncrement on the atomic counter
 * gives each thread a distinct number even when threads are created concurrently.
 */
package app.async;

import common.util.text.helper.LogFactory;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

public class HometalkThreadFactory implements ThreadFactory
{
    public final ExecutorManager manager;
    public final AtomicInteger threadCount;
    
    public HometalkThreadFactory(final ExecutorManager manager) {
        this.threadCount = new AtomicInteger(1);
        this.manager = manager;
    }
    
    @Override
    public Thread newThread(final Runnable runnable) {
        // Threads are named "hometalk #1", "#2" and so on.
        final Thread thread = new Thread(runnable, LogFactory.newBuilder("hometalk #").append(this.threadCount.getAndIncrement()).toString());
        // Each thread is raised to Thread.MAX_PRIORITY instead of inheriting its creator's
        // priority.
        thread.setPriority(Thread.MAX_PRIORITY);
        return thread;
    }
}
