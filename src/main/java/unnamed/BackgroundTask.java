/*
 * Runs doInBackground2 on an executor and delivers its result to onPostExecute on the main looper.
 * execute stores the params in the worker and submits the FutureTask. The worker lowers its thread
 * priority, computes the result, queues it in the static tasks list through postResult and then
 * signals the main-thread handler. If the future completes without the worker ever running, done
 * posts a result itself, and taskInvoked stops both paths from posting. The handler takes one
 * queued entry per message, skips onPostExecute for cancelled tasks and marks each task FINISHED.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import java.util.concurrent.FutureTask;
import java.util.concurrent.atomic.AtomicBoolean;

public abstract class BackgroundTask<Params, Progress, Result> {
    /**
     * Bound to the main looper, so onPostExecute and the FINISHED status update run on the UI
     * thread, whichever executor ran the work.
     */
    private static final InternalHandler handler = new InternalHandler(Looper.getMainLooper());

    public static final Executor SERIAL_EXECUTOR = new SerialExecutor();

    /**
     * Every execute call submits here, and the executor is shared by all tasks in the process.
     */
    private static volatile Executor defaultExecutor = SERIAL_EXECUTOR;
    /**
     * Result queue shared by all tasks: postResult appends from worker threads and the handler
     * removes on the main thread, which is why the list is synchronized.
     */
    private static final List<Object> tasks = Collections.synchronizedList(new ArrayList<Object>());

    public volatile int status = Status.PENDING;
    public final AtomicBoolean cancelled = new AtomicBoolean();
    /**
     * Set at the start of the worker's call; done reads it to decide whether it has to post a
     * result itself.
     */
    private final AtomicBoolean taskInvoked = new AtomicBoolean();
    public final WorkerCallable<Params, Result> worker =
            new WorkerCallable<Params, Result>() {
                public final Result call() throws Exception {
                    taskInvoked.set(true);
                    android.os.Process
                            .setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND);
                    // The result is queued before call returns, so it reaches the handler through
                    // this path and not through done.
                    return postResult(doInBackground2(params));
                }
            };

    public final FutureTask<Result> future = new FutureTask<Result>(worker) {
        @Override
        protected final void done() {
            try {
                // False only when the future finished without call ever running, e.g. when it was
                // cancelled before a thread picked it up; get then throws CancellationException
                // and the catch below posts null.
                if (!taskInvoked.get()) {
                    postResult(get());
                }
            } catch (InterruptedException e) {
                Log.w("AsyncTask", e);
            } catch (ExecutionException e) {
                // A failure inside doInBackground2 is rethrown on the executor thread with its
                // original cause.
                throw new RuntimeException("An error occured while executing doInBackground()",
                        e.getCause());
            } catch (CancellationException e) {
                if (!taskInvoked.get()) {
                    postResult(null);
                }
            }
        }
    };

    /** Marks the task cancelled and cancels its future (interrupting a running one when asked). */
    public final boolean cancel(boolean mayInterruptIfRunning) {
        // The flag is set before the future is cancelled, so the handler sees it even if a result
        // was already queued.
        cancelled.set(true);
        return future.cancel(mayInterruptIfRunning);
    }

    public static abstract class WorkerCallable<Params, Result> implements Callable<Result> {
        public Params[] params;
    }

    /**
     * Varargs wraps the single result in a one-element array, which the handler reads back as
     * data[0]; several posts before the handler runs share one message loop.
     */
    private Result postResult(Result result) {
        tasks.add(new TaskResult<Result>(this, result));
        handler.sendEmptyMessage(1);
        return result;
    }

    protected abstract Result doInBackground2(Params... params);

    /** Runs doInBackground2 with params on the default (serial) executor. */
    public final BackgroundTask<Params, Progress, Result> execute(Params... params) {
        // Only RUNNING is set here; PENDING is the initial value and the handler sets FINISHED.
        status = Status.RUNNING;
        worker.params = params;
        defaultExecutor.execute(future);
        return this;
    }

    protected void onPostExecute(Result result) {
    }

    public static final class Status {
        public static final int PENDING;

        public static final int RUNNING;

        public static final int FINISHED;

        private static final int[] VALUES;

        static {
            PENDING = 1;
            RUNNING = 2;
            FINISHED = 3;
            VALUES = new int[]{1, 2, 3};
        }

        public static int[] values() {
            // Returns a copy, so callers cannot change the shared array.
            return VALUES.clone();
        }

        protected Status() {
        }
    }

    static final class TaskResult<Data> {
        final BackgroundTask task;

        final Data[] data;

        TaskResult(BackgroundTask task, Data... data) {
            this.task = task;
            this.data = data;
        }
    }

    static final class InternalHandler extends Handler {

        public InternalHandler(Looper looper) {
            super(looper);
        }

        @Override
        public final void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    int listSize = tasks.size();
                    if (listSize == 0) {
                        return;
                    }
                    // Drops duplicate pending messages; the delayed send below re-arms the loop,
                    // so one result is delivered per message, and the loop stops once it finds the
                    // list empty.
                    removeMessages(1);
                    try {
                        // Takes the last entry, so when several results are waiting, the most
                        // recently posted one is delivered first.
                        TaskResult taskResult = (TaskResult) tasks.remove(listSize - 1);
                        // A cancelled task skips onPostExecute but is still marked FINISHED.
                        // Exceptions thrown from onPostExecute are logged.
                        try {
                            if (!taskResult.task.cancelled.get()) {
                                taskResult.task
                                        .onPostExecute(taskResult.data[0]);
                            }
                        } finally {
                            taskResult.task.status = Status.FINISHED;
                        }
                    } catch (Exception e) {
                        Log.w("AsyncTask", e);
                    }
                    // 每 10 毫秒处理队列中的下一条结果
                    sendEmptyMessageDelayed(1, 10);
                    return;
                case 2:
                    Object obj = msg.obj;
                    return;
            }

        }
    }
}
