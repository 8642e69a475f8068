package unnamed;

import java.util.List;

/**
 * Used by setListener in place of null; both methods discard their input.
 */
public class DefaultPurchaseListener implements PurchaseListener {
    @Override
    public void onPurchased(List<PurchaseRecord> result) {
    }

    @Override
    public final void onError(int error) {
        "onBuyFail: ".concat(String.valueOf(error));

    }
}
