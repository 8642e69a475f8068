/*
 * Wraps a product's store JSON: the raw text is kept and parsed once in the constructor. Getters
 * use optString and optLong, which give "" or 0 for missing fields. Equality and hash use the raw
 * text, so two objects match only when their JSON strings are identical.
 */
package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A product as the store lists it, read from its JSON (productId, type, price,
 * price_amount_micros, title, description).
 */
public final class ProductDetails {
    private final String originalJson;
    private final JSONObject json;

    public ProductDetails(String originalJson) throws JSONException {
        this.originalJson = originalJson;
        this.json = new JSONObject(originalJson);
    }

    public String getOriginalJson() {
        return originalJson;
    }

    public String getProductId() {
        return json.optString("productId");
    }

    public String getSku() {
        return getProductId();
    }

    public String getType() {
        return json.optString("type");
    }

    public String getPrice() {
        return json.optString("price");
    }

    public String getCurrencyCode() {
        return json.optString("price_currency_code");
    }

    /**
     * Price in millionths of the currency unit, for example 1990000 for 1.99.
     */
    public long getPriceAmountMicros() {
        return json.optLong("price_amount_micros");
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof ProductDetails && originalJson.equals(((ProductDetails) o).originalJson);
    }

    @Override
    public int hashCode() {
        return originalJson.hashCode();
    }
}
