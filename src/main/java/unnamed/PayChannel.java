package unnamed;

import android.app.Activity;
import android.content.Context;

import com.selvanex.teldedex.videoinapp.payment.PayParam;
import com.selvanex.teldedex.videoinapp.payment.PayResult;

/**
 * One way to pay (a store or a pay app). pay starts the payment; the outcome goes to
 * PayResultDispatcher.
 */
public abstract class PayChannel {
    public final String name;
    public PayParam payParam;

    public PayChannel(String name) {
        this.name = name;
    }

    public boolean isAvailable() {
        return true;
    }

    public abstract void pay(Activity activity, PayParam param);

    protected final void notifyFailure(Context context, int code, String message) {
        PayResult result = new PayResult(false, code, payParam != null ? payParam.commodityId : null, message);
        result.autoFinish = payParam == null || payParam.autoFinish;
        PayResultDispatcher.dispatch(context, result);
    }
}
