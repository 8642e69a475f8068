package unnamed;

import java.util.List;

/**
 * Used by setListener in place of null; both methods discard their input. As the rights loader
 * of pay types with no store, it delivers no rights.
 */
public class DefaultPurchaseListener implements PurchaseListener, ResultListener<GoodsProduct> {
    @Override
    public void onPurchased(List<PurchaseRecord> result) {
    }

    @Override
    public final void onError(int error) {
        "onBuyFail: ".concat(String.valueOf(error));

    }

    @Override
    public void onResult(CallbackResult<GoodsProduct> callbackResult) {
        callbackResult.deliver(new PurchaseInfoSource(), null);
    }
}
