/*
 * Answers a goods-detail request by querying the billing wrapper's sku list twice, first as "subs"
 * and then as "inapp", and turning the combined ProductDetails into GoodsDetail entries for the
 * CallbackResult. A missing or empty sku list is reported at once with result code -100 and an
 * empty list. Both queries run through wrapper.connector, each paired with a
 * PurchaseHistoryListener that wraps the same final listener.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public final class BillingSkuQuery implements ResultListener<GoodsDetail> {
    @Override
    public void onResult(CallbackResult<GoodsDetail> callbackResult) {
        List<GoodsDetail> data = new ArrayList<>();
        BillingClientWrapper wrapper = BillingClientWrapper.Holder.INSTANCE;
        SkuDetailsListener listener = new SkuDetailsListener() {
            @Override
            public void onSkuDetailsResponse(BillingResult result, List<ProductDetails> list) {
                if (list != null && !list.isEmpty()) {
                    for (ProductDetails bean : list) {
                        GoodsDetail detail = new GoodsDetail(bean.getSku(), bean.getOriginalJson());
                        data.add(detail);
                    }
                }
                // Success is true only when responseCode is 0. The code and debug message are
                // passed along with whatever entries were collected.
                callbackResult.deliver(new PurchaseInfoSource(result.responseCode == 0, result.responseCode, result.debugMessage), data);
            }
        };

        ProductSkuList skuList = wrapper.skuList;
        if (skuList == null) {
            listener.onSkuDetailsResponse(BillingClientWrapper.createResult(-100), null);
            return;
        }

        List<String> skus = skuList.getSkus();
        if (skus == null || skus.isEmpty()) {
            listener.onSkuDetailsResponse(BillingClientWrapper.createResult(-100), null);
            return;
        }

        // Queries the skus as "subs", then as "inapp" (one-time goods and coin packs), through the
        // wrapper's client; the answer carries both. PurchaseHistoryListener gets the same listener.
        SubsQueryTask task = new SubsQueryTask(wrapper, skus, "subs", new SkuDetailsListener() {
            @Override
            public void onSkuDetailsResponse(BillingResult subsResult, List<ProductDetails> subs) {
                // The subs answer is copied into a new list so the inapp answer can be appended to
                // it. A null subs answer starts the list empty.
                List<ProductDetails> all = subs == null ? new ArrayList<>() : new ArrayList<>(subs);
                wrapper.connector.execute(new SubsQueryTask(wrapper, skus, "inapp", (result, inapp) -> {
                    if (inapp != null) {
                        all.addAll(inapp);
                    }
                    // The reported result is the subs result, so the inapp query's own response
                    // code never reaches the caller.
                    listener.onSkuDetailsResponse(subsResult, all);
                }), new PurchaseHistoryListener(wrapper, listener));
            }
        });
        wrapper.connector.execute(task, new PurchaseHistoryListener(wrapper, listener));
    }
}
