package unnamed;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.t;

import java.util.ArrayList;
import java.util.List;

public final class BillingSkuQuery implements ResultListener<GoodsDetail> {
    @Override
    public void onResult(CallbackResult<GoodsDetail> callbackResult) {
        List<GoodsDetail> data = new ArrayList<>();
        BillingClientWrapper wrapper = ((BillingClientWrapper.BillingConfig) null).wrapper;
        // Turns each returned SkuDetails into a GoodsDetail with its sku and original JSON. A null
        // or empty list adds nothing.
        t listener = new t() {
            @Override
            public void c(BillingResult result, List<SkuDetails> list) {
                if (list != null && !list.isEmpty()) {
                    for (SkuDetails bean : list) {
                        GoodsDetail detail = new GoodsDetail();
                        detail.sku = bean.getSku();
                        detail.json = bean.getOriginalJson();
                        data.add(detail);
                    }
                }
            }
        };

        ProductSkuList skuList = wrapper.skuList;
        // A missing sku list is reported to the listener as result -100 with no details, and no
        // query runs.
        if (skuList == null) {
            listener.c(BillingClientWrapper.createResult(-100), null);
            return;
        }

        List<String> skus = skuList.getSkus();
        // A null or empty sku list is reported the same way, as result -100.
        if (skus == null || skus.isEmpty()) {
            listener.c(BillingClientWrapper.createResult(-100), null);
            return;
        }

        // Queries the skus as "subs" through the wrapper's client. PurchaseHistoryListener gets
        // the same listener.
        SubsQueryTask task = new SubsQueryTask(wrapper, skus, "subs", listener);
        wrapper.client.execute(task, new PurchaseHistoryListener(wrapper, listener));
    }
}
