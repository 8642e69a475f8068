package unnamed;

import java.util.List;

/**
 * Receives the products found for a SkuQueryParams lookup.
 */
public interface SkuDetailsListener {
    void onSkuDetailsResponse(BillingResult billingResult, List<ProductDetails> details);
}
