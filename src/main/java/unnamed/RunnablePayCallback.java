/*
 * Pay callback that runs the same runnable on both success and failure, ignoring the context and
 * order id. A null runnable makes both callbacks do nothing.
 */
package unnamed;

import android.content.Context;

public final class RunnablePayCallback implements PayCallback2 {
    final Runnable runnable;

    public RunnablePayCallback(Runnable runnable) {
        this.runnable = runnable;
    }

    @Override
    public final void onSuccess(Context context, String orderId) {
        if (null != runnable) {
            runnable.run();
        }
    }

    @Override
    public final void onFailure() {
        if (null != runnable) {
            runnable.run();
        }
    }
}
