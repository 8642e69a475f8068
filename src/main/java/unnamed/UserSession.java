/*
 * Static access to the signed-in user and the pay configuration. Every user-center call passes
 * RequestCode.REQUEST_CODE as a string, and zone lookups go through the pay controller in
 * ConfigHolder's config. refreshCoinBalance loads that controller's products into CoinManager
 * before querying the balance, so that currencies can be matched to products.
 */
package unnamed;

import com.selvanex.mobile.platform.ucenter.UserCenter;
import com.selvanex.mobile.platform.ucenter.model.UserInfo;
import io.reactivex.Single;

public final class UserSession {
   public static final UserSession instance = new UserSession();
   /**
    * Set by setCachedZone; getCachedZone returns it whenever it is non-empty.
    */
   private static String cachedZone;

   /**
    * The host of the zone's server, put before the request paths (a domain, not a zone code).
    * Returns null when no pay controller is configured.
    */
   public static String resolveZone(String zone) {
      ConfigHolder holder = ConfigHolder.INSTANCE;
      PayController controller = ConfigHolder.getConfig().payController;
      return controller != null ? controller.getZoneCode(zone) : null;
   }

   public static UserInfo getUserInfo() {
      return UserCenter.getUserInfo(String.valueOf(RequestCode.REQUEST_CODE));
   }

   public static boolean isLoggedIn() {
      return UserCenter.isLoggedIn(String.valueOf(RequestCode.REQUEST_CODE));
   }

   public static String getCachedZone() {
      CharSequence zone = cachedZone;
      boolean empty = false;
      // Null and empty strings both count as unset, so setting an empty zone falls back to the
      // controller's zone.
      if (zone == null || zone.length() == 0) {
         empty = true;
      }

      String result;
      if (!empty) {
         result = cachedZone;
      } else {
         ConfigHolder holder = ConfigHolder.INSTANCE;
         PayController controller = ConfigHolder.getConfig().payController;
         if (controller != null) {
            result = controller.getZone();
         } else {
            result = null;
         }
      }

      return result;
   }

   public static Single<Boolean> refreshCoinBalance() {
      ConfigHolder holder = ConfigHolder.INSTANCE;
      PayController controller = ConfigHolder.getConfig().payController;
      if (controller != null) {
         CoinManager.Companion companion = CoinManager.companion;
         // Without a controller the query still runs, matching against whatever products are
         // already stored.
         CoinManager.Companion.getInstance().updateSkus(controller.getSkuList());
      }

      CoinManager.Companion companion = CoinManager.companion;
      return CoinManager.queryCoins(CoinManager.Companion.getInstance());
   }

   public static void logout() {
      UserCenter.logout(String.valueOf(RequestCode.REQUEST_CODE));
   }

   private UserSession() {
   }

   public static String getZoneOf(UserInfo info) {
      // A null user passes a null zone to resolveZone.
      return resolveZone(info != null ? info.zone : null);
   }

   public static void setCachedZone(String zone) {
      cachedZone = zone;
   }
}
