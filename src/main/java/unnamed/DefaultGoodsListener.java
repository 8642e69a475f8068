package unnamed;

/**
 * For pay types with no store to ask: delivers no goods.
 */
public final class DefaultGoodsListener implements ResultListener<GoodsDetail> {
    @Override
    public void onResult(CallbackResult<GoodsDetail> callbackResult) {
        callbackResult.deliver(new PurchaseInfoSource(), null);
    }
}
