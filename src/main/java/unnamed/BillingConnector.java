package unnamed;

public final class BillingConnector {
    private final BillingClientWrapper.ConnectionListener listener;
    com.android.billingclient.api.d client;
    boolean connecting;

    /**
     * Starts with connecting false; nothing is attempted until execute is called.
     */
    BillingConnector() {
        BillingClientWrapper.ConnectionListener connectionListener = new BillingClientWrapper.ConnectionListener() {};
        this.listener = connectionListener;
        this.connecting = false;
    }

    private void runOnMain(final Runnable task) {
        MainThreadScheduler.getInstance().post(new Runnable() {
            @Override
            public final void run() {
                if (null != task) {
                    task.run();
                }
            }
        });
    }

    /**
     * With no client the returned task does nothing, so neither callback runs.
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
                // While an earlier attempt is still in progress, only onFailed runs; the new
                // request is not queued.
                if (BillingConnector.this.connecting) {
                    if (null != onFailed) {
                        onFailed.run();
                        return;
                    }
                    return;
                }
                BillingConnector.this.connecting = true;
                // connecting is cleared only on this path; when the client is not ready it stays
                // true after this task returns.
                if (BillingConnector.this.client.isReady()) {
                    if (null != onReady) {
                        onReady.run();
                    }
                    BillingConnector.this.connecting = false;
                    return;
                }
                BillingConnector.this.client.a(new com.android.billingclient.api.f() {});
            }
        };
    }

    /**
     * Both callbacks run on the main thread through MainThreadScheduler, and either may be null.
     */
    public final void execute(Runnable onReady, Runnable onFailed) {
        runOnMain(wrapTask(onReady, onFailed));
    }
}
