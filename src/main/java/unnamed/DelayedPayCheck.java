/*
 * Runnable that PayResultCallback schedules one second after a failed order check. run queries the
 * same order once more and passes the answer to PayCheckCallback.
 */
package unnamed;

import com.selvanex.teldedex.videoinapp.payment.PayResult;

final class DelayedPayCheck implements Runnable {
    final PayResultCallback payResultCallback;
    final PayResult result;

    DelayedPayCheck(PayResultCallback payResultCallback, PayResult result) {
        this.payResultCallback = payResultCallback;
        this.result = result;
    }

    @Override
    public final void run() {
        PayManagerFacade.getInstance();
        PayHelper.queryOrderStatus(result, new PayCheckCallback(this));
    }
}
