package unnamed;

import android.content.Context;

import com.selvanex.teldedex.videoinapp.payment.PayResult;

/**
 * Hands a channel's payment outcome to the payment waiting for it.
 */
public final class PayResultDispatcher {
    public static void dispatch(Context context, PayResult result) {
        dispatch(context, result, "");
    }

    public static void dispatch(Context context, PayResult result, String data) {
        IapService.getInstance().onPayResult(result, data);
    }
}
