/*
 * Carries the product being bought, plus any subscription it replaces, into a purchase flow; the
 * Builder refuses to build params that have no product.
 */
package unnamed;

import java.util.ArrayList;

/**
 * The product that a purchase flow sells.
 */
public final class BillingFlowParams {
    public ArrayList<ProductDetails> skuDetailsList;
    /** The subscription this purchase replaces, if any. */
    public String oldSku;

    /**
     * Reads only the first entry, so it relies on build having made sure the list isn't empty.
     */
    public String getSku() {
        return skuDetailsList.get(0).getSku();
    }

    public static final class Builder {
        public ArrayList<ProductDetails> skuDetailsList;
        public String oldSku;

        /**
         * The argument is ignored.
         */
        public Builder(byte b) {}

        public Builder setSkuDetails(ProductDetails details) {
            // Each call starts a new list, so only the latest details are kept; null leaves the
            // list empty, and build then throws.
            skuDetailsList = new ArrayList<>();
            if (details != null) {
                skuDetailsList.add(details);
            }
            return this;
        }

        public Builder setOldSku(String oldSku) {
            this.oldSku = oldSku;
            return this;
        }

        public BillingFlowParams build() {
            if (skuDetailsList == null || skuDetailsList.isEmpty()) {
                throw new IllegalArgumentException("SkuDetails must be provided.");
            }
            BillingFlowParams params = new BillingFlowParams();
            params.skuDetailsList = skuDetailsList;
            params.oldSku = oldSku;
            return params;
        }
    }
}
