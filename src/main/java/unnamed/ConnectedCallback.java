package unnamed;

import com.selvanex.teldedex.YuMeApplication;

/**
 * Runs after billing connects: when hasActivePurchase finds nothing, both premium flags are
 * cleared and products are loaded; otherwise hasActivePurchase has already set the flags and
 * products are not loaded.
 */
public final class ConnectedCallback implements PurchaseCallback {
    @Override
    public void onConnected() {
        if (!GooglePlayBilling.INSTANCE.hasActivePurchase()) {
            AppPrefs.getInstance(YuMeApplication.getAppContext()).setPremiumSubscribed(false);
            AppPrefs.getInstance(YuMeApplication.getAppContext()).setPremiumOneTime(false);
            GooglePlayBilling.INSTANCE.loadProducts();
        }
    }
}
