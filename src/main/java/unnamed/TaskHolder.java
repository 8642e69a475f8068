/*
 * Holds one app-wide single-thread executor, reached through Companion.getInstance(). Tasks run
 * one at a time, in the order submitted, on a thread named app-init.
 */
package unnamed;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * One background worker for start-up jobs such as opening the databases.
 */
public final class TaskHolder {
    public static final Companion Companion = new Companion();
    private static final TaskHolder instance = new TaskHolder();
    private final ExecutorService executor = Executors.newSingleThreadExecutor(r -> {
        Thread t = new Thread(r, "app-init");
        // As a daemon thread, the worker does not keep the process from exiting.
        t.setDaemon(true);
        return t;
    });

    public void execute(Runnable task) {
        executor.execute(task);
    }

    public static final class Companion {
        public TaskHolder getInstance() {
            return instance;
        }
    }
}
