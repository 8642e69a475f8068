package unnamed;

import java.util.List;

/**
 * Payment backend hooks. UserSession reads zone code, zone and sku list from it when one is
 * configured.
 */
public interface PayController {
   Observable4<Boolean> checkAccount();

   void observeLogin(BaseActivity owner);

   void startPay(String productId, PayHandler handler);

   void removeObservers(BaseActivity owner);

   void setZone(String zone);

   String getZoneCode(String zone);

   void observeRefund(BaseActivity owner);

   List<ProductEntry> getSkuList();

   void observePay(BaseActivity owner);

   void observeSkus(BaseActivity owner);

   Observable4<Boolean> refreshCoins();

   String getZone();
}
