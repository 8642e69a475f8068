/*
 * Receives a payment result together with its purchase data and a callback, and can be reset.
 */
package unnamed;

import com.bradalio.eeyeful.iap.coin.pay.PayResult;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public interface PayHandler {
   void handlePayResult(PayResult result, PurchaseData purchase, Function1<? super PurchaseData, Unit> callback);

   void reset();
}
