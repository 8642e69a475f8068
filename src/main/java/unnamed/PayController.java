/*
 * Contract for the pay integration that UserSession reads from the shared config. It covers
 * choosing the zone and its code, the product list, account and coin checks, starting a payment,
 * and observers tied to a FragmentActivity.
 */
package unnamed;

import java.util.List;
import io.reactivex.Single;

public interface PayController {
   Single<Boolean> checkAccount();

   void observeLogin(androidx.fragment.app.FragmentActivity owner);

   void startPay(String productId, PayHandler handler);

   void removeObservers(androidx.fragment.app.FragmentActivity owner);

   void setZone(String zone);

   String getZoneCode(String zone);

   void observeRefund(androidx.fragment.app.FragmentActivity owner);

   List<ProductEntry> getSkuList();

   void observePay(androidx.fragment.app.FragmentActivity owner);

   void observeSkus(androidx.fragment.app.FragmentActivity owner);

   Single<Boolean> refreshCoins();

   String getZone();
}
