/*
 * Runs file uploads on a cached thread pool and tracks the active tasks by tag. startUpload
 * registers a task and submits it; updateTask adds, removes or cancels entries under the manager's
 * lock, and a task's failure listener removes it again.
 */
package unnamed;

import android.content.Context;

import java.util.HashMap;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public class UploadManager {

    private static volatile UploadManager instance = null;
    /**
     * Keyed by the tag given to startUpload; a second upload with the same tag replaces the
     * earlier entry.
     */
    public HashMap<String, UploadTask> tasks;
    private Executor executor;

    public static UploadManager getInstance() {
        if (instance == null) {
            synchronized (UploadManager.class) {
                if (instance == null) {
                    instance = new UploadManager();
                }
            }
        }

        return instance;
    }

    private UploadManager() {
        this.tasks = new HashMap<String, UploadTask>();
        this.executor = Executors.newCachedThreadPool();
    }

    /**
     * Command 0 stores task, 1 removes taskId, and 2 cancels and removes it; other values do
     * nothing.
     */
    public final void updateTask(int command, String taskId, UploadTask task) {
        synchronized (this) {
            if (command == 0) {
                tasks.put(taskId, task);
            } else if (command == 1) {
                tasks.remove(taskId);
            } else if (command == 2) {// 取消上传任务
                UploadTask t = tasks.get(taskId);
                if (t != null) {
                    // A task already flagged cancelled is not stopped again; it is only removed.
                    if (!t.cancelled.get()) {
                        BaseUploader uploader = t.uploader;
                        if (uploader != null) {
                            uploader.stop();
                        }

                        t.cancelled.set(true);
                        t.future.cancel(false);
                    }
                    tasks.remove(taskId);
                }
            }
        }
    }

    /**
     * 开始一个上传任务；
     */
    public final void startUpload(Context context, String tag, UploadFileEntity fileEntity, UploadListener listener) {
        // Opening the database needs the context stored by init before any task record is touched.
        UploadDbHelper.init(context);
        UploadTask task = new UploadTask(context, tag, listener, new UploadFailureListener() {
            @Override
            public final void onUploadFailed(String uploadName) {
                try {
                    // Exceptions are ignored so a failing removal cannot escape from the failure
                    // report.
                    updateTask(1, uploadName, null);
                } catch (Exception ignored) {
                }
            }
        });
        this.updateTask(0, tag, task);
        Executor executor = this.executor;
        UploadFileEntity[] params = new UploadFileEntity[]{fileEntity};
        // A task may be submitted only once: a running or finished status throws.
        if (task.status == BackgroundTask.Status.RUNNING) {
            throw new IllegalStateException("Cannot execute task: the task is already running.");
        } else if (task.status == BackgroundTask.Status.FINISHED) {
            throw new IllegalStateException("Cannot execute task: the task has already been executed (a task can be executed only once)");
        }
        // Status and params are set on the task before the future is handed to the executor.
        task.status = BackgroundTask.Status.RUNNING;
        task.worker.params = params;
        executor.execute(task.future);

    }

}
