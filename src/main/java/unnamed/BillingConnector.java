/*
 * Runs billing tasks on the Android main thread after making sure the billing client is connected.
 * execute wraps the two callbacks with wrapTask and posts the result through runOnMain. When the
 * wrapped task runs, it checks the shared connecting flag. If the client is already ready it calls
 * onReady directly; otherwise it starts a connection and picks onReady or onFailed from the setup
 * response code. The client field must be set before execute is called, because a null client
 * gives a task that does nothing.
 */
package unnamed;

import io.reactivex.android.schedulers.AndroidSchedulers;

public final class BillingConnector {
    private final BillingClientWrapper.ConnectionListener listener;
    BillingClient client;
    /**
     * True while a connection attempt is running. A task that runs during that time calls onFailed
     * instead of starting a second connection.
     */
    boolean connecting;

    BillingConnector() {
        BillingClientWrapper.ConnectionListener connectionListener = new BillingClientWrapper.ConnectionListener() {};
        this.listener = connectionListener;
        this.connecting = false;
    }

    private void runOnMain(final Runnable task) {
        AndroidSchedulers.mainThread().scheduleDirect(new Runnable() {
            @Override
            public final void run() {
                if (null != task) {
                    task.run();
                }
            }
        });
    }

    /**
     * The client is checked when the task is built, not when it runs, so a client assigned after
     * execute is not seen by this task.
     */
    private Runnable wrapTask(final Runnable onReady, final Runnable onFailed) {
        if (null == client) {
            return new Runnable() {
                @Override
                public final void run() {
                }
            };
        }
        return new Runnable() {
            @Override
            public final void run() {
                if (BillingConnector.this.connecting) {
                    if (null != onFailed) {
                        onFailed.run();
                        return;
                    }
                    return;
                }
                // The flag stays true for the whole attempt. It is cleared on the ready path, when
                // setup finishes and on disconnect.
                BillingConnector.this.connecting = true;
                if (BillingConnector.this.client.isReady()) {
                    if (null != onReady) {
                        onReady.run();
                    }
                    BillingConnector.this.connecting = false;
                    return;
                }
                BillingConnector.this.client.startConnection(new BillingListener() {
                    @Override
                    public void onBillingSetupFinished(BillingResult result) {
                        BillingConnector.this.connecting = false;
                        // Only response code 0 counts as success. Any other code, for example 3,
                        // runs onFailed.
                        Runnable next = result.responseCode == 0 ? onReady : onFailed;
                        if (null != next) {
                            next.run();
                        }
                    }

                    @Override
                    public void onBillingServiceDisconnected() {
                        // A disconnect clears the flag without calling either callback, so the
                        // next execute starts a new connection.
                        BillingConnector.this.connecting = false;
                    }
                });
            }
        };
    }

    public final void execute(Runnable onReady, Runnable onFailed) {
        runOnMain(wrapTask(onReady, onFailed));
    }
}
