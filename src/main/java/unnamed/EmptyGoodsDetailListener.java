/*
 * A goods-detail listener that keeps a PaymentHandlerHolder but ignores every result it receives.
 */
package unnamed;

public final class EmptyGoodsDetailListener implements ResultListener<GoodsDetail> {
    final PaymentHandlerHolder holder;

    public EmptyGoodsDetailListener(PaymentHandlerHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onResult(CallbackResult<GoodsDetail> callbackResult) {
    }
}
