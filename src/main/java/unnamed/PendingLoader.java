package unnamed;

import android.os.Handler;

public final class PendingLoader {
    final RequestWrapper loader;
    private final Handler handler;
    private PendingTask pending;

    public PendingLoader(LifecycleProvider provider) {
        this.loader = new RequestWrapper(provider);
        this.handler = new Handler();
    }

    /**
     * Runs any earlier pending task first, so events dispatch in order and none is dropped. The
     * new task then goes to the front of the handler queue.
     */
    final void enqueue(ComponentLifecycle.Event lifecycleEvent) {
        if (this.pending != null) {
            PendingLoader.PendingTask previous = this.pending;
            previous.run();
        }

        PendingLoader.PendingTask task = this.pending = new PendingLoader.PendingTask(this.loader, lifecycleEvent);
        this.handler.postAtFrontOfQueue(task);
    }

    /**
     * Dispatches at most once, so an early run from enqueue and the later handler post never both
     * dispatch.
     */
    static final class PendingTask implements Runnable {
        private final RequestWrapper target;
        final ComponentLifecycle.Event request;
        private boolean done = false;

        PendingTask(RequestWrapper requestManager, ComponentLifecycle.Event event) {
            this.target = requestManager;
            this.request = event;
        }

        @Override
        public final void run() {
            if (!this.done) {
                this.target.dispatch(this.request);
                this.done = true;
            }
        }
    }
}
