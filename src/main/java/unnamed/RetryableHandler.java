/*
 * Pre-check whose retryTask ActionGate sets during each run.
 */
package unnamed;

public abstract class RetryableHandler implements PreCheckHandler {
    public Runnable retryTask;
}
