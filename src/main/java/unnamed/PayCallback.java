package unnamed;

import com.selvanex.teldedex.videoinapp.payment.PayResult;

/**
 * Told the result of a payment; data is the channel's purchase JSON (may be empty).
 */
public interface PayCallback {
    void onPayResult(PayResult result, String data);
}
