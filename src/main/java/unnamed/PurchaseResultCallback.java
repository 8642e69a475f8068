/*
 * Receives the payment outcome for one SKU and turns a successful result into purchase data
 * matched to that SKU. It then passes this to the pay handler, with PurchaseResultHandler as the
 * completion step.
 */
package unnamed;

import android.text.TextUtils;

import com.selvanex.teldedex.videoinapp.payment.PayResult;

import org.json.JSONArray;
import org.json.JSONObject;

// Payment callback for one SKU; passes the outcome on to the pay handler
final class PurchaseResultCallback implements PayCallback {
    final PayHandler handler;
    final String skuId;

    @Override
    // On failure resets the purchasing flag; on success picks the purchase
    // matching the SKU from the JSON list
    public final void onPayResult(PayResult payResult, String str) {
        NullChecks.checkExpressionNotNull(payResult, "payResult");
        // On failure the shared purchasing flag is cleared here and the handler reset; nothing
        // else is passed on.
        if (!payResult.success) {
            EeyefulIapManager.getPurchasing().set(false);
            handler.reset();
            return;
        }
        PurchaseData purchaseData;
        try {
            // Starts as empty data. The handler gets this when the string is empty, no entry
            // matches, or parsing throws.
            purchaseData = new PurchaseData("", "");
            if (!TextUtils.isEmpty(str)) {
                JSONArray jsonArray = new JSONArray(str);
                int size = jsonArray.length();
                // Each array entry is read for originalJson and signature, which are parsed into a
                // PurchaseRecord to get its SKU; the first match wins. For example, with two
                // entries whose SKUs are "a" and "b" and skuId "b", the second entry's pair is
                // used.
                for (int i = 0; i < size; i++) {
                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    String originalJsonValue = jsonObject != null ? jsonObject.optString("originalJson") : null;
                    JSONObject jsonObject2 = jsonArray.getJSONObject(i);
                    String signatureValue = jsonObject2 != null ? jsonObject2.optString("signature") : null;
                    String productIdValue = new PurchaseRecord(originalJsonValue, signatureValue).getSku();
                    if (TextUtils.equals(productIdValue, skuId)) {
                        // Missing fields become empty strings, so the stored purchase data holds
                        // no nulls.
                        if (originalJsonValue == null) {
                            originalJsonValue = "";
                        }
                        if (signatureValue == null) {
                            signatureValue = "";
                        }
                        PurchaseData purchaseDataResult = new PurchaseData(originalJsonValue, signatureValue);
                        purchaseData = purchaseDataResult;
                        break;
                    }
                }
            }
        } catch (Exception e) {
            // Any exception from JSON or record parsing falls back to empty data instead of ending
            // the callback.
            purchaseData = new PurchaseData("", "");
        }
        // Passed on as successful, with code, description and extra copied from the payment
        // result.
        handler.handlePayResult(
                new com.bradalio.eeyeful.iap.coin.pay.PayResult(true, payResult.code, payResult.description, payResult.extra),
                purchaseData,
                PurchaseResultHandler.INSTANCE);
    }

    PurchaseResultCallback(PayHandler handler, String skuId) {
        this.handler = handler;
        this.skuId = skuId;
    }
}
