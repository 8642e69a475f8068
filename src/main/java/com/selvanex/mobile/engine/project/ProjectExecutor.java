package com.selvanex.mobile.engine.project;

import android.util.Log;

import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 工程部分使用的单工作线程线程池。
 *
 */
/*package*/ class ProjectExecutor extends ThreadPoolExecutor {

    /*package*/ ProjectExecutor() {
        // One core and one maximum thread make tasks run one at a time, in submission order. The
        // unbounded deque never fills, so rejection only happens once the pool is shut down, and
        // rejected tasks are dropped without an exception.
        super(1, 1, 60, TimeUnit.SECONDS, new LinkedBlockingDeque<Runnable>(), new ProjectThreadFactory(), new RejectedExecutionHandler() {
            @Override
            public void rejectedExecution(Runnable r, ThreadPoolExecutor executor) {
                // Rejected tasks are silently dropped.
            }
        });
        // Lets the single thread exit after 60 seconds idle. The next task then gets a fresh
        // thread from the factory, with the next thread number.
        allowCoreThreadTimeOut(true);
    }

    /**
     * A {@link ThreadFactory} implementation that
     * creates all new threads in the same {@link ThreadGroup}.
     * <p>
     * If there is a {@link SecurityManager}, its thread group is used,
     * otherwise the thread group of the creating thread.
     */
    /*package*/
    static class ProjectThreadFactory implements ThreadFactory {
        // The pool number increment each time a new ProjectThreadFactory is created.
        private static final AtomicInteger poolCounter = new AtomicInteger(1);

        // The thread number increment each time a new Thread is created.
        private final AtomicInteger threadCounter = new AtomicInteger(1);

        // The thread group to which new threads belong.
        private final ThreadGroup threadGroup;

        // Prefix of the Thread name.
        private final String namePrefix;

        ProjectThreadFactory() {
            SecurityManager securityManager = System.getSecurityManager();
            this.threadGroup = (securityManager != null) ? securityManager.getThreadGroup() : Thread.currentThread().getThreadGroup();
            // The counter is static, so each factory gets its own pool number. The first factory
            // names its threads "QE_Project-1-thread-1", "-2", and so on.
            namePrefix = "QE_Project-" + poolCounter.getAndIncrement() + "-thread-";
        }

        @Override
        public Thread newThread(Runnable r) {
            String threadName = namePrefix + threadCounter.getAndIncrement();
            Log.d("QEProjectMgr", "newThread ------->" + threadName);
            // A stack size of 0 means the platform default stack size.
            Thread thread = new Thread(threadGroup, r, threadName, 0);
            // New threads inherit daemon status from the creating thread. Forcing non-daemon keeps
            // a running project task from being cut off when only daemon threads remain.
            if (thread.isDaemon()) {
                thread.setDaemon(false);
            }

            // Priority is also inherited from the creator, so it is reset to normal here.
            if (thread.getPriority() != Thread.NORM_PRIORITY) {
                thread.setPriority(Thread.NORM_PRIORITY);
            }
            return thread;
        }

    }
}
