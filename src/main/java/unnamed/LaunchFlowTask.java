/*
 * Runnable that starts the billing purchase flow on the wrapper's client for the given activity
 * and flow params. It does no readiness check itself; GooglePayChannel runs it through the
 * connector, which does that check first.
 */
package unnamed;

import android.app.Activity;

final class LaunchFlowTask implements Runnable {
    final BillingClientWrapper wrapper;
    final Activity activity;
    final BillingFlowParams flowParams;

    @Override
    public final void run() {
        this.wrapper.client.launchBillingFlow(this.activity, this.flowParams);
    }

    LaunchFlowTask(BillingClientWrapper billingClientWrapper, Activity activity, BillingFlowParams flowParams) {
        this.wrapper = billingClientWrapper;
        this.activity = activity;
        this.flowParams = flowParams;
    }
}
