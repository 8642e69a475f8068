package unnamed;

import java.util.ArrayList;

/**
 * The product that a purchase flow sells.
 */
public final class BillingFlowParams {
    public ArrayList<ProductDetails> skuDetailsList;

    public static final class Builder {
        public ArrayList<ProductDetails> skuDetailsList;

        public Builder(byte b) {}

        public BillingFlowParams build() {
            if (skuDetailsList == null || skuDetailsList.isEmpty()) {
                throw new IllegalArgumentException("SkuDetails must be provided.");
            }
            BillingFlowParams params = new BillingFlowParams();
            params.skuDetailsList = skuDetailsList;
            return params;
        }
    }
}
