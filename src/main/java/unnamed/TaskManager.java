/*
 * Process-wide holder of the current task's progress, with a TaskProgress cache store created on
 * first use. Increments change only the in-memory currentTask and are ignored when no task is set.
 */
package unnamed;

public class TaskManager {

    private static volatile TaskManager instance;

    public CacheStore<TaskProgress> taskCache;
    public TaskProgress currentTask;

    private TaskManager() {
        CacheStore.ObjectStoreBuilder builder = new CacheStore.ObjectStoreBuilder(AppContextProvider.getAppContext(), TaskProgress.class);
        builder.name = "other/task";
        builder.name = TaskProgress.class.getSimpleName();
        taskCache = builder.build();
    }

    /**
     * Double-checked locking on the volatile field creates one instance even when callers arrive
     * concurrently.
     */
    public static TaskManager getInstance() {
        if (instance == null) {
            synchronized (TaskManager.class) {
                if (instance == null) {
                    instance = new TaskManager();
                }
            }
        }
        return instance;
    }

    /**
     * 是否有当前任务
     */
    public final boolean hasTask() {
        return currentTask != null;
    }

    /**
     * 当前任务的进度+1
     */
    public final void incrementProgress() {
        if (!hasTask()) {
            return;
        }
        currentTask.progress = currentTask.progress + 1;
    }
}
