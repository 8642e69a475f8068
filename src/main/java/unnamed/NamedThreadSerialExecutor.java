/*
 * Puts its own deque in front of a ThreadPoolExecutor. execute stores a wrapped task, and
 * scheduleNext hands the newest one to the pool while fewer than two are active. When its task
 * ends, each wrapper decrements activeCount and calls scheduleNext, so the deque drains as slots
 * free up. The deque and the count check share the executor's monitor.
 */
package unnamed;

import android.text.TextUtils;

import java.util.ArrayDeque;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/** Queues tasks and runs at most two of them at a time, taking the most recently queued task first. */
public final class NamedThreadSerialExecutor implements Executor {
  private final AtomicInteger threadCount = new AtomicInteger(1);
  /**
   * Counts tasks handed to the pool that have not finished; scheduleNext keeps it at or below
   * maxParallel.
   */
  private final AtomicInteger activeCount = new AtomicInteger(0);
  private final ThreadFactory threadFactory;
  private final BlockingQueue<Runnable> workQueue;
  private final Executor threadPool;
  final ArrayDeque<Runnable> tasks = new ArrayDeque<>();
  private final int maxParallel;

  public NamedThreadSerialExecutor() {
    this(null, 1);
  }

  public NamedThreadSerialExecutor(final String namePrefix, int keepAliveSeconds) {
    threadFactory = new ThreadFactory() {
      @Override
      public final Thread newThread(Runnable r) {
        // hashCode() here is the factory's own; with a non-empty prefix every thread gets that
        // same name.
        String threadName = TextUtils.isEmpty(namePrefix)
                ? ("SerialExecutor@" + hashCode() + "#" + threadCount.getAndIncrement()) : namePrefix;
        return new Thread(r, threadName);
      }
    };
    workQueue = new LinkedBlockingQueue<>(10);
    // Core 2, maximum 10, queue of 10; on rejection the discard-oldest policy drops the oldest
    // queued pool task.
    threadPool = new ThreadPoolExecutor(2, 10, keepAliveSeconds, TimeUnit.SECONDS, workQueue, threadFactory, new ThreadPoolExecutor.DiscardOldestPolicy());
    maxParallel = 2;
  }

  protected final void scheduleNext() {
    synchronized (this) {
      if (activeCount.get() >= maxParallel) {
        return;
      }
      try {
        // The count is raised before submission and lowered again if execute throws, so it matches
        // the tasks actually in the pool.
        Runnable next = tasks.pollLast();
        if (next != null) {
          activeCount.incrementAndGet();
          threadPool.execute(next);
        }
      } catch (Throwable e) {
        activeCount.decrementAndGet();
        e.printStackTrace();
      }
    }
  }

  @Override
  public final void execute(final Runnable task) {
    synchronized (this) {
      tasks.offer(new Runnable() {
        @Override
        public final void run() {
          // Exceptions are printed and swallowed; the finally block releases the slot and starts
          // the next task, without which a finished task would hold its slot forever.
          try {
            task.run();
          } catch (Throwable e) {
            e.printStackTrace();
          } finally {
            NamedThreadSerialExecutor.this.activeCount.decrementAndGet();
            NamedThreadSerialExecutor.this.scheduleNext();
          }
        }
      });
      // This runs under the lock already held; the monitor is reentrant, so scheduleNext's own
      // synchronized block does not block.
      scheduleNext();
    }
  }
}
