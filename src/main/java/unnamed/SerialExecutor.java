/*
 * Queues submitted runnables and runs at most maxActive of them at once (2 from the public
 * constructor) on a backing thread pool. execute wraps each command so that, when it ends or
 * throws, the active count drops and scheduleNext starts another waiting task. scheduleNext takes
 * from the tail of the deque, so the most recently submitted waiting task runs next. Both methods
 * synchronize on the executor to keep the deque and the count consistent.
 */
package unnamed;

import java.util.ArrayDeque;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

final class SerialExecutor implements Executor
{
    private final AtomicInteger threadNumber;
    private final AtomicInteger activeCount;
    final ArrayDeque<Runnable> tasks;

    private final ThreadFactory threadFactory = new ThreadFactory()
    {
        @Override
        public final Thread newThread(Runnable runnable)
        {
            // Here this is the anonymous factory, so names look like SerialExecutor@<factory
            // hash>#1, then #2 and so on.
            String name = "SerialExecutor@" + this.hashCode() + "#" + threadNumber.getAndIncrement();
            Thread thread = new Thread(runnable, name);
            return thread;
        }
    };

    private final BlockingQueue<Runnable> workQueue = new LinkedBlockingQueue<Runnable>(10);

    /**
     * Two core threads and up to ten in total, with idle extra threads kept for one second; when
     * the ten-slot queue is full, its oldest entry is dropped.
     */
    private final Executor threadPool =
            new ThreadPoolExecutor(2, 10, 1, TimeUnit.SECONDS, workQueue, threadFactory,
                    new ThreadPoolExecutor.DiscardOldestPolicy());
    private final int maxActive;

    public SerialExecutor()
    {
        this(2);
    }

    private SerialExecutor(int maxActive)
    {
        this.threadNumber = new AtomicInteger(1);
        this.activeCount = new AtomicInteger(0);
        this.tasks = new ArrayDeque<Runnable>();
        this.maxActive = maxActive;
    }

    protected final void scheduleNext()
    {
        synchronized (this)
        {
            if (activeCount.get() < maxActive)
            {
                try
                {
                    // Tail removal: with A and B running and C then D waiting, D starts before C.
                    Runnable runnable = tasks.pollLast();
                    if (runnable != null)
                    {
                        activeCount.incrementAndGet();
                        threadPool.execute(runnable);
                    }
                }
                catch (Throwable t)
                {
                    // If the pool throws, the slot claimed above is given back, so the count does
                    // not stay too high.
                    activeCount.decrementAndGet();
                    t.printStackTrace();
                }
            }
        }
    }

    @Override
    public final void execute(Runnable command)
    {
        synchronized (this)
        {
            tasks.offer(new Runnable()
            {
                @Override
                public final void run()
                {
                    try
                    {
                        command.run();
                    }
                    catch (Throwable t)
                    {
                        // A throwing command is only logged, so the decrement and hand-off in
                        // finally always run.
                        t.printStackTrace();
                    }
                    finally
                    {
                        activeCount.decrementAndGet();
                        scheduleNext();
                    }
                }
            });

            // The new task starts at once if a slot is free; otherwise it waits until a running
            // task finishes.
            scheduleNext();
        }
    }
}
