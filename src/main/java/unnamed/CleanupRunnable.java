/*
 * Shared stateless Runnable that calls ExportTaskController.cleanup each time it runs.
 */
package unnamed;

final class CleanupRunnable implements Runnable {

    public static final CleanupRunnable instance = new CleanupRunnable();

    @Override
    public final void run() {
        ExportTaskController.cleanup();
    }

}
