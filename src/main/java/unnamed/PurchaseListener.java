/*
 * Receives purchase update lists, or an error code, from GooglePlayBilling.
 */
package unnamed;

import java.util.List;

public interface PurchaseListener {
    void onPurchased(List<PurchaseRecord> result);
    void onError(int error);
}
