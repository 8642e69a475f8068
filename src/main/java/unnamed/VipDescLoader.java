/*
 * Chooses a product ID from a cached list of entries typed 1, 2 or 3, checked against the current
 * validity state from ValidTimeUtil. loadProductId answers at once when the cache yields an ID.
 * Otherwise it registers a listener with PayManagerFacade, and when a list arrives it replaces the
 * cache and picks again.
 */
package unnamed;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

public final class VipDescLoader {
    static List<ProductEntry> products = null;

    private static String pickProductId() {
        if (products == null || products.isEmpty()) {
            return null;
        }
        // The state is read once, so every entry is judged against the same state.
        int currentState = ValidTimeUtil.currentState();
        String str = null;
        // Scans in list order and stops at the first entry that yields a non-empty ID. Type 1
        // needs an active state and a priority at or above threshold(), type 2 needs an expired
        // state, and type 3 needs a state that is neither. Null entries and other types are
        // skipped.
        for (ProductEntry productEntry : products) {
            if (productEntry != null) {
                if (productEntry.isTypeOne()) {
                    if (ValidTimeUtil.isActive(currentState)) {
                        if (productEntry.priority >= ValidTimeUtil.threshold()) {
                            str = productEntry.productId;
                        }
                    }
                } else if (productEntry.isTypeTwo()) {
                    if (ValidTimeUtil.isExpired(currentState)) {
                        str = productEntry.productId;
                    }
                } else if (productEntry.isTypeThree()) {
                    if (!ValidTimeUtil.isExpired(currentState) && !ValidTimeUtil.isActive(currentState)) {
                        str = productEntry.productId;
                    }
                }
                if (!TextUtils.isEmpty(str)) {
                    break;
                }
            }
        }
        return str;
    }

    public static void loadProductId(final ProductIdListener productIdListener) {
        String productId = pickProductId();
        if (!TextUtils.isEmpty(productId)) {
            productIdListener.onResult(productId);
        } else {
            PayManagerFacade.getInstance().addPayListener(new ProductListCallback() {
                @Override
                public final void onLoaded(List<ProductEntry> list) {
                    products = new ArrayList<>(list);
                    if (productIdListener != null) {
                        // When no entry matches, the listener receives null.
                        productIdListener.onResult(pickProductId());
                    }
                }
            });
        }
    }

    public static final class ProductEntry {
        /**
         * The default of Integer.MAX_VALUE lets a type 1 entry pass any threshold unless priority
         * is lowered.
         */
        public int priority = Integer.MAX_VALUE;
        private final int type;
        final String productId;
        public ProductEntry(int type, String productId) {
            this.type = type;
            this.productId = productId;
        }

        final boolean isTypeOne() {
            return 1 == this.type;
        }
        final boolean isTypeTwo() {
            return 2 == this.type;
        }
        final boolean isTypeThree() {
            return 3 == this.type;
        }
    }

    public interface ProductIdListener {
        void onResult(String productId);
    }

    public interface ProductListCallback {
        void onLoaded(List<ProductEntry> list);
    }

}
