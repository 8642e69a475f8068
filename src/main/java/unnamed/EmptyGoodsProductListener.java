/*
 * A goods-product listener that stores a PaymentHandlerHolder and takes no action on any result
 * passed to it.
 */
package unnamed;

public final class EmptyGoodsProductListener implements ResultListener<GoodsProduct> {
    final PaymentHandlerHolder holder;

    public EmptyGoodsProductListener(PaymentHandlerHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onResult(CallbackResult<GoodsProduct> callbackResult) {
    }
}
