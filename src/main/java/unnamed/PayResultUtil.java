/*
 * Decides whether a pay result counts as success. Null is failure. When ensureReady returns false
 * only the success flag counts; otherwise code 10000 also counts as success.
 */
package unnamed;

import com.selvanex.teldedex.videoinapp.payment.PayResult;

public final class PayResultUtil {
  public static boolean isPaySuccess(PayResult payResult) {
    if (payResult == null) {
      return false;
    }
    if (!PayManagerFacade.getInstance().ensureReady()) {

      return payResult.success;
    }

    if (payResult.success) {
      return true;
    }
    if (payResult.code == 10000) {
      return true;
    }

    return false;
  }

}
