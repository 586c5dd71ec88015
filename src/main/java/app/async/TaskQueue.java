package app.async;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;

public class TaskQueue<T> extends LinkedBlockingQueue<T>
{
    public static final long serialVersionUID = 2868771663367097439L;
    /**
     * Must be set before the first offer, because offer dereferences it.
     */
    public ThreadPoolExecutor executor;

    public TaskQueue() {
    }

    public TaskQueue(final int capacity) {
        super(capacity);
    }
    
    public void setExecutor(final ThreadPoolExecutor executor) {
        this.executor = executor;
    }
    
    // Accepts a task only while an idle pool thread can take it, so the executor grows the pool first.
    @Override
    public boolean offer(final T t) {
        // Example: with a pool of 3, 2 active and 0 queued, 2 < 3, so the task is queued. With 3
        // active, it declines, and the executor adds a thread or rejects.
        return this.executor.getActiveCount() + super.size() < this.executor.getPoolSize() && super.offer(t);
    }
}
