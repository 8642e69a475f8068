/*
 * Runs thumbnail work on a single worker thread that ends after sixty idle seconds and takes tasks
 * from a sorted, size-limited task queue. Tasks the pool rejects are dropped silently.
 * removeTasksFor cancels queued style-thumbnail work that has not started yet. It matches tasks by
 * request key and holds the queue's own lock, so it cannot interleave with enqueuing or taking.
 */
package unnamed;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.locks.ReentrantLock;

public final class ThumbnailExecutor extends ThreadPoolExecutor {

    /**
     * Removes every queued style-thumbnail task whose request key equals s; tasks of other types
     * are kept. A null or empty key, or a queue of another type, removes nothing, and tasks
     * already running are not affected.
     */
    final void removeTasksFor(String s) {
        BlockingQueue blockingQueue = getQueue();
        if (blockingQueue instanceof ThumbnailTaskQueue) {
            ThumbnailTaskQueue cleanableLinkedBlockingQueue = (ThumbnailTaskQueue) blockingQueue;
            if (s != null && !s.equals("")) {
                ReentrantLock reentrantLock = cleanableLinkedBlockingQueue.lock;
                reentrantLock.lock();
                try {
                    int i = 0;
                    // The index moves on only when nothing was removed, because a removal shifts
                    // the next task into slot i. The count is read again on each pass because
                    // every removal lowers it.
                    while (i < cleanableLinkedBlockingQueue.count.get()) {
                        SortableTask schedulableRunnable = cleanableLinkedBlockingQueue.tasks.get(i);
                        if (!(schedulableRunnable instanceof TimelineThumbnailManager.StyleThumbnailTask) || !TimelineThumbnailManager.keyOf(((TimelineThumbnailManager.StyleThumbnailTask) schedulableRunnable).request).equals(s)) {
                            ++i;
                        } else {
                            cleanableLinkedBlockingQueue.tasks.remove(i);
                            cleanableLinkedBlockingQueue.count.getAndDecrement();
                        }
                    }
                } finally {
                    reentrantLock.unlock();
                }
            }
        }
    }

    private ThumbnailExecutor(BlockingQueue<Runnable> blockingQueue) {
        // One core thread and a maximum of one thread keep thumbnail work serial. The rejection
        // handler has an empty body, so a rejected task is discarded without an exception.
        super(1, 1, 60L, TimeUnit.SECONDS, blockingQueue, new ThumbnailThreadFactory(), new RejectedExecutionHandler() {
            public final void rejectedExecution(Runnable runnable, ThreadPoolExecutor threadPoolExecutor) {
            }
        });
        // Lets even the single core thread stop after 60 idle seconds, so no thread stays alive
        // while no thumbnails are requested.
        allowCoreThreadTimeOut(true);
    }

    ThumbnailExecutor() {
        this(new ThumbnailTaskQueue());
    }

    /**
     * Names threads "thumbnail_create_Pool - N - thread - M", where N counts factories and M
     * counts the threads made by this factory. It forces each thread to be non-daemon and to run
     * at normal priority 5.
     */
    static final class ThumbnailThreadFactory implements ThreadFactory {
        private static final AtomicInteger poolNumber = new AtomicInteger(1);
        private final ThreadGroup group;
        private final AtomicInteger threadNumber = new AtomicInteger(1);
        private final String namePrefix;

        public final Thread newThread(Runnable runnable) {
            Thread thread;
            ThreadGroup threadGroup = group;
            String sb = namePrefix + threadNumber.getAndIncrement();
            thread = new Thread(threadGroup, runnable, sb, 0L);
            if (thread.isDaemon()) {
                thread.setDaemon(false);
            }
            if (thread.getPriority() != 5) {
                thread.setPriority(5);
            }
            return thread;
        }

        ThumbnailThreadFactory() {
            SecurityManager securityManager = System.getSecurityManager();
            // Uses the security manager's thread group when a security manager is installed,
            // otherwise the group of the thread that builds the factory.
            group = securityManager != null ? securityManager.getThreadGroup() : Thread.currentThread().getThreadGroup();
            namePrefix = "thumbnail_create_Pool - " + poolNumber.getAndIncrement() + " - thread - ";
        }

    }

}
