/*
 * Describes a product lookup. A Builder collects the sku type and the sku list, and build checks
 * that both are set before copying them into a new SkuQueryParams.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * Which skus of which type ("subs" or "inapp") to look up.
 */
public final class SkuQueryParams {
    public String skuType;
    public List<String> skus;

    public static Builder newBuilder() {
        return new Builder();
    }

    public static final class Builder {
        public String skuType;
        private List<String> skus;

        public Builder setSkus(List<String> skus) {
            // Copies the list, so later edits to the caller's list don't reach the query. A null
            // argument already fails here, in the ArrayList constructor.
            this.skus = new ArrayList<>(skus);
            return this;
        }

        public Builder setSkuType(String skuType) {
            this.skuType = skuType;
            return this;
        }

        public SkuQueryParams build() {
            // Both setters must run before build. The type is checked first, so with neither set
            // the type error is thrown.
            if (skuType == null) {
                throw new IllegalArgumentException("SKU type must be set");
            }
            if (skus == null) {
                throw new IllegalArgumentException("SKU list must be set");
            }
            SkuQueryParams params = new SkuQueryParams();
            params.skuType = skuType;
            params.skus = skus;
            return params;
        }
    }
}
