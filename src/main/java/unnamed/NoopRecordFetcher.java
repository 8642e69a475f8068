/*
 * Purchase listener that delivers an empty PurchaseInfoSource and a null list right away.
 */
package unnamed;

public final class NoopRecordFetcher implements ResultListener<GoodsProduct> {
  @Override
  public final void onResult(CallbackResult<GoodsProduct> callbackResult) {
    callbackResult.deliver(new PurchaseInfoSource(), null);
  }
}
