/*
 * Contract for store billing, implemented by GooglePlayBilling: init builds the client, connect
 * opens it, loadProducts fills getProducts asynchronously, and purchase results go to the listener
 * given to setListener.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import java.util.List;

public interface BillingService {

    List<ProductDetails> getProducts();

    void loadProducts();

    boolean hasActivePurchase();

    void querySkuDetails(String type, SkuDetailsListener listener);

    void init(Context context);

    boolean connect(PurchaseCallback callback);

    void setListener(PurchaseListener listener);

    void purchase(Activity am, String sku);

    BillingClient getBillingClient();
}
