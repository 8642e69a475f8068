package unnamed;

/**
 * Runs the seeks a drag asks for on the preview player: between start and finish each submitted
 * task replaces the one still waiting, so the player only ever catches up with the latest position.
 */
public final class TaskScheduler {
    public PlayerEngine player;
    private SeekTask pending;
    private boolean running;
    private int mode;
    private final io.reactivex.subjects.PublishSubject<Integer> events = io.reactivex.subjects.PublishSubject.create();

    /** A seek to position; exact asks for the frame itself rather than the nearest key frame. */
    public static final class SeekTask {
        final int position;
        final boolean exact;

        public SeekTask(int position, boolean exact) {
            this.position = position;
            this.exact = exact;
        }
    }

    /** Loads the engine off the main thread; emits once, on the main thread, whether it is there. */
    public io.reactivex.Observable<Boolean> load() {
        return io.reactivex.Observable.fromCallable(() -> com.selvanex.mobile.engine.EngineFacade.getEngine() != null).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread());
    }

    /** The positions the player has been moved to by the tasks. */
    public io.reactivex.Observable<Integer> getEvents() {
        return events;
    }

    public synchronized void start(int mode) {
        this.mode = mode;
        running = true;
        pending = null;
    }

    public synchronized void submit(SeekTask task) {
        if (!running) {
            return;
        }
        pending = task;
        notifyAll();
        runPending();
    }

    /** Carries out the seek still waiting, then stops taking tasks. */
    public synchronized void finish() {
        runPending();
        running = false;
    }

    private void runPending() {
        SeekTask task = pending;
        pending = null;
        if (task != null && player != null) {
            player.seekTo(task.position);
            events.onNext(player.getCurrentPosition());
        }
    }
}
