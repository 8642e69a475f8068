/*
 * Single-thread executor whose work queue is TimelineThumbnailTaskQueue, so submitted tasks run
 * one at a time in that queue's order. allowCoreThreadTimeOut lets the lone thread exit after 60
 * idle seconds, and a later execute starts a new one. Rejected tasks, such as those submitted
 * after shutdown, are dropped without error.
 */
package unnamed;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

final class TimelineThumbnailExecutor extends ThreadPoolExecutor {
    TimelineThumbnailExecutor() {
        this(new TimelineThumbnailTaskQueue());
    }
    private TimelineThumbnailExecutor(BlockingQueue queue) {
        super(1, 1, 60L,
                TimeUnit.SECONDS,
                queue,
                new TimelineThumbnailExecutor.ThumbnailThreadFactory(),
                new RejectedExecutionHandler() {
                @Override
                public final void rejectedExecution(Runnable runnable, ThreadPoolExecutor executor) {
                // 被拒绝的任务直接丢弃
                }});
        this.allowCoreThreadTimeOut(true);
    }



    /**
     * Names each thread with a pool counter shared by all factories and a thread counter kept per
     * factory; for example, the first pool's second thread ends in 1 - thread - 2.
     */
    static final class ThumbnailThreadFactory implements ThreadFactory {
        private final ThreadGroup group;
        private final AtomicInteger threadNumber;
        private static final AtomicInteger poolNumber = new AtomicInteger(1);
        private final String namePrefix;

        ThumbnailThreadFactory() {
            SecurityManager securityManager = System.getSecurityManager();
            this.threadNumber = new AtomicInteger(1);
            this.group = securityManager != null ? securityManager.getThreadGroup() : Thread.currentThread().getThreadGroup();
            this.namePrefix =  "thumbnail_create_Pool - " + poolNumber.getAndIncrement() + " - thread - ";
        }

        @Override
        public final Thread newThread(Runnable runnable) {
            Thread thread = new Thread(this.group, runnable, this.namePrefix + this.threadNumber.getAndIncrement(), 0L);
            // New threads inherit daemon state and priority from the creating thread, so both are
            // reset: non-daemon, and Thread.NORM_PRIORITY, which is 5.
            if (thread.isDaemon()) {
                thread.setDaemon(false);
            }

            if (thread.getPriority() != 5) {
                thread.setPriority(5);
            }

            return thread;
        }
    }
}
