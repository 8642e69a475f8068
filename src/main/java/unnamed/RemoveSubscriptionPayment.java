package unnamed;

import android.app.Activity;

import com.selvanex.teldedex.videoinapp.payment.PayParam;

/**
 * The Alipay channel. No Alipay SDK is built in, so a payment fails at once.
 */
public class RemoveSubscriptionPayment extends PayChannel {
    public RemoveSubscriptionPayment(String name) {
        super(name);
    }

    @Override
    public boolean isAvailable() {
        return false;
    }

    @Override
    public void pay(Activity activity, PayParam param) {
        notifyFailure(activity, 3, name + " pay is not available");
    }
}
