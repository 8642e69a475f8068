/*
 * Executor with exactly one worker thread, so engine tasks never run concurrently. The thread may
 * exit after 60 seconds idle, and a new one is created on the next submission.
 */
package com.selvanex.mobile.engine.work;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

class WorkPool extends ThreadPoolExecutor {

    WorkPool() {
        this(new TaskQueue());
    }

    private WorkPool(BlockingQueue queue) {
        // The rejection handler does nothing, so a task submitted after shutdown is dropped
        // without an error.
        super(1, 1, 60, TimeUnit.SECONDS, queue, new WorkThreadFactory(), new RejectedExecutionHandler() {
            @Override
            public void rejectedExecution(Runnable r, ThreadPoolExecutor executor) {


            }
        });
        allowCoreThreadTimeOut(true);
    }

    /**
     * Only waiting tasks are removed; a task already running continues.
     */
    void clearQueue() {
        getQueue().clear();
    }

    /**
     * Names threads from a per-pool and a per-thread counter, for example
     * "engine_work_Pool-1-thread-1" for the first thread of the first pool.
     */
    static class WorkThreadFactory implements ThreadFactory {
        private static final AtomicInteger poolNumber = new AtomicInteger(1);
        private final ThreadGroup group;
        private final AtomicInteger threadNumber = new AtomicInteger(1);
        private final String namePrefix;

        WorkThreadFactory() {
            SecurityManager s = System.getSecurityManager();
            group = (s != null) ? s.getThreadGroup() :
                    Thread.currentThread().getThreadGroup();
            namePrefix = "engine_work_Pool-" +
                    poolNumber.getAndIncrement() +
                    "-thread-";
        }

        public Thread newThread(Runnable r) {
            Thread t = new Thread(group, r,
                    namePrefix + threadNumber.getAndIncrement(),
                    0);
            // Threads are forced to non-daemon status and normal priority, whatever the creating
            // thread uses.
            if (t.isDaemon())
                t.setDaemon(false);
            if (t.getPriority() != Thread.NORM_PRIORITY)
                t.setPriority(Thread.NORM_PRIORITY);
            return t;
        }
    }


}
