/*
 * Lazily created singleton that sets up an ExecutorConfig with a core size of 2, a queue size of 5
 * and the default schedule and overload policies. It then hands every runnable passed to execute
 * to that config. The constructor throws if either default policy is 0.
 */
package unnamed;

import android.util.Log;

public final class TaskExecutor {
    private static TaskExecutor instance;
    private ExecutorConfig config = new ExecutorConfig();

    private TaskExecutor() {
        config.coreSize = 2;
        // This log runs before queueSize is set, so it prints the config's initial queue size next
        // to the new core size.
        if (config.debug) {
            Log.v(ExecutorConfig.TAG,
                    "SmartExecutor core-queue size: 2 - " + config.queueSize + "  running-wait task: " +
                            config.runningTasks.size() + " - " + config.waitingTasks.size());
        }
        config.queueSize = 5;
        if (config.debug) {
            Log.v(ExecutorConfig.TAG,
                    "SmartExecutor core-queue size: " + config.coreSize + " - 5  " +
                            "running-wait task: " + config.runningTasks.size() + " - " + config.waitingTasks.size());
        }
        int schedulePolicy = SchedulePolicy.defaultPolicy;
        // A policy of 0 counts as unset and is reported as a NullPointerException.
        if (schedulePolicy == 0) {
            throw new NullPointerException("SchedulePolicy can not be null !");
        }
        config.schedulePolicy = schedulePolicy;
        int overloadPolicy = OverloadPolicy.defaultPolicy;
        if (overloadPolicy == 0) {
            throw new NullPointerException("OverloadPolicy can not be null !");
        }
        config.overloadPolicy = overloadPolicy;
    }

    public static TaskExecutor getInstance() {
        if (instance == null) {
            instance = new TaskExecutor();
        }
        return instance;
    }

    public final void execute(Runnable runnable) {
        config.execute(runnable);
    }
}
