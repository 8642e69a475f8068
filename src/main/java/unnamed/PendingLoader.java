/*
 * Forwards lifecycle events to its own LifecycleRegistry through a Handler, posting each task at
 * the front of the queue. Before a new event is posted, enqueue runs the earlier pending task
 * synchronously, so events apply in call order. Each task's done flag stops it from applying a
 * second time when the Handler later runs it.
 */
package unnamed;

import android.os.Handler;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;

public final class PendingLoader {
    final LifecycleRegistry loader;
    private final Handler handler;
    private PendingTask pending;

    public PendingLoader(LifecycleOwner provider) {
        this.loader = new LifecycleRegistry(provider);
        // The no-argument Handler binds to the calling thread's Looper, so the constructor must
        // run on a thread that has one.
        this.handler = new Handler();
    }

    final void enqueue(Lifecycle.Event lifecycleEvent) {
        if (this.pending != null) {
            PendingLoader.PendingTask previous = this.pending;
            previous.run();
        }

        PendingLoader.PendingTask task = this.pending = new PendingLoader.PendingTask(this.loader, lifecycleEvent);
        this.handler.postAtFrontOfQueue(task);
    }

    static final class PendingTask implements Runnable {
        private final LifecycleRegistry target;
        final Lifecycle.Event request;
        private boolean done = false;

        PendingTask(LifecycleRegistry requestManager, Lifecycle.Event event) {
            this.target = requestManager;
            this.request = event;
        }

        @Override
        public final void run() {
            if (!this.done) {
                this.target.handleLifecycleEvent(this.request);
                this.done = true;
            }
        }
    }
}
