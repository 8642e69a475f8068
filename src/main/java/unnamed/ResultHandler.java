package unnamed;

import com.selvanex.teldedex.videoinapp.payment.PayResult;

/**
 * Told the result of every payment.
 */
public interface ResultHandler {
    void onResult(PayResult result);
}
