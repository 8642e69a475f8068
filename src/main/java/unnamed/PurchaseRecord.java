package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

/**
 * A purchase as the store reports it: its JSON (productId, purchaseToken, purchaseState,
 * acknowledged, ...) and the store's signature of that JSON.
 */
public final class PurchaseRecord {
    public final String originalJson;
    public final String signature;
    public final JSONObject json;

    public PurchaseRecord(String originalJson, String signature) throws JSONException {
        this.originalJson = originalJson;
        this.signature = signature;
        this.json = new JSONObject(originalJson);
    }

    public String getSku() {
        return json.optString("productId");
    }

    public String getOriginalJson() {
        return originalJson;
    }

    public String getPurchaseToken() {
        return json.optString("purchaseToken", null);
    }

    /**
     * The purchases owned for one sku type, with the result of the query.
     */
    public static final class Result {
        public final BillingResult billingResult;
        public final List<PurchaseRecord> purchases;

        public Result(BillingResult billingResult, List<PurchaseRecord> purchases) {
            this.billingResult = billingResult;
            this.purchases = purchases;
        }

        public int getResponseCode() {
            return billingResult.responseCode;
        }

        public BillingResult getBillingResult() {
            return billingResult;
        }

        public List<PurchaseRecord> getPurchasesList() {
            return purchases;
        }
    }
}
