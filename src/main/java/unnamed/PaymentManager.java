package unnamed;

import android.app.Activity;

/**
 * The pay module as pages and editor features use it: store connection, buying, and rights.
 */
public final class PaymentManager {
    private static final PaymentManager INSTANCE = new PaymentManager();

    public static PaymentManager getInstance() {
        return INSTANCE;
    }

    /** Whether paid functions are open to everyone (paying is off). */
    public static boolean isFunctionOpen() {
        return PayManagerFacade.getInstance().isPayDisabled();
    }

    public static boolean isConnected() {
        return BillingClientWrapper.Holder.INSTANCE.isReady();
    }

    /** Connects to the store, then syncs the rights. */
    public static void connect(Activity activity) {
        BillingClientWrapper.Holder.INSTANCE.connector.execute(new Runnable() {
            @Override
            public void run() {
                IapService.getInstance().restore();
            }
        }, null);
    }

    public static void onLoginSuccess() {
        IapService.getInstance().restore();
    }

    public static void onPurchaseSuccess() {
        IapService.getInstance().loadPurchases(null);
    }

    public static void purchase(Activity activity, String productId, PayCallback callback) {
        IapService.getInstance().pay(activity, productId, callback);
    }

    public boolean checkProductRights(String goodsId) {
        return VipManager.getInstance().isGoodsPurchased(goodsId);
    }
}
