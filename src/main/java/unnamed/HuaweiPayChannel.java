/*
 * Pays a sku through the huawei_lite channel of IapService, hands the outcome to the caller, then
 * reports the purchase to analytics. The order id for that report comes from the first entry of
 * the result data, and an empty id is reported when the data cannot be parsed.
 */
package unnamed;

import android.content.Context;

import com.selvanex.teldedex.videoinapp.payment.PayParam;
import com.selvanex.teldedex.videoinapp.payment.PayResult;

import java.util.Iterator;
import com.google.gson.JsonElement;

public final class HuaweiPayChannel extends ActionGate {
  @Override
  public final void proceed(Context context, final String skuId, String str2, final PayCallback callback) {
    PayParam payParam = new PayParam.Builder("huawei_lite", skuId).build();
    IapService.getInstance().startPayment(context, payParam, new PayCallback() {
      @Override
      public final void onPayResult(PayResult payResult, String data) {
        if (callback != null) {
          callback.onPayResult(payResult, data);
        }

        String orderId = "";
        // The template id recorded for the purchase goes into the report along with the order id.
        String templateId = IapTrackerService.getParam("Iap_Purchase_Template_Id", "", new String[0]);
        try {
          Iterator it = com.google.gson.JsonParser.parseString(data).getAsJsonArray().iterator();
          if (it.hasNext()) {
            // The data is read as a JSON array whose entries hold an originalJson string, itself
            // JSON with an orderId; only the first entry is used.
            orderId = com.google.gson.JsonParser.parseString(((JsonElement) it.next()).getAsJsonObject().get("originalJson").getAsString()).getAsJsonObject().get("orderId").getAsString();
          }
        } catch (Exception e) {
          e.printStackTrace();
        }
        AnalyticsUtil.reportPurchase(payResult.success, skuId, payResult.message, payResult.code, templateId, orderId, payResult, "HuaWei");
      }
    });
  }
}
