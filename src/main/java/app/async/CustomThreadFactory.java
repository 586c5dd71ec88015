/*
 * Names each new thread for CustomAsyncTask's pool with a number drawn from an atomic counter
 * starting at 1, so threads created concurrently never share a number.
 */
package app.async;

import common.util.text.helper.LogFactory;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

public final class CustomThreadFactory implements ThreadFactory {
  public final AtomicInteger threadNumber;
  
  public CustomThreadFactory() {
    this.threadNumber = new AtomicInteger(1);
  }
  
  @Override
  public Thread newThread(Runnable runnable) {
    return new Thread(runnable, LogFactory.newBuilder("CustomAsyncTask #").append(this.threadNumber.getAndIncrement()).toString());
  }
}
