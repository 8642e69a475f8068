package unnamed;

/**
 * Maps store product ids (skus) to the goods they stand for, and answers for rights owned
 * directly. A sku of a platinum period group stands for that platinum goods; anything else is its
 * own goods id.
 */
public final class EntitlementUtil {

    public static String resolveId(String productId) {
        if (productId == null) {
            return null;
        }
        if (IapProductIds.yearlyProductIds.contains(productId)) {
            return BackgroundType.PLATINUM_YEARLY.id;
        }
        if (IapProductIds.monthlyProductIds.contains(productId)) {
            return BackgroundType.PLATINUM_MONTHLY.id;
        }
        if (IapProductIds.weeklyProductIds.contains(productId)) {
            return BackgroundType.PLATINUM_WEEKLY.id;
        }
        if (IapProductIds.quarterlyProductIds.contains(productId)) {
            return BackgroundType.PLATINUM_QUARTERLY.id;
        }
        if (IapProductIds.halfYearlyProductIds.contains(productId)) {
            return BackgroundType.PLATINUM_HALF_YEARLY.id;
        }
        return productId;
    }

    public static String resolveProduct(String productId) {
        return resolveId(productId);
    }

    public static String getProductId(String productId) {
        return resolveId(productId);
    }

    public static String toGoodsId(String productId) {
        return resolveId(productId);
    }

    public static String getEntitlementKey(String productId) {
        return resolveId(productId);
    }

    /** Whether the id names a known goods. */
    public static boolean isValid(String goodsId) {
        if (goodsId == null || goodsId.isEmpty()) {
            return false;
        }
        for (BackgroundType type : BackgroundType.values()) {
            if (type.id.equals(goodsId)) {
                return true;
            }
        }
        return false;
    }

    public static boolean isSubscriptionProduct(String productId) {
        return !resolveId(productId).equals(productId) || BackgroundType.GOLD_MONTHLY.id.equals(productId)
                || BackgroundType.GOLD_YEARLY.id.equals(productId);
    }

    /** Whether an active owned right is this goods itself (no containing goods are asked). */
    public static boolean hasEntitlement(String goodsId) {
        if (goodsId == null) {
            return false;
        }
        for (GoodsProduct product : IapService.getInstance().templateIssueType.getGoodsManager().getAll()) {
            if (product.isActive() && goodsId.equals(resolveId(product.productKey))) {
                return true;
            }
        }
        return false;
    }

    public static boolean isOwned(String productId) {
        return hasEntitlement(resolveId(productId));
    }

    /** Whether the owned rights grant this goods, also through the goods that contain it. */
    public static boolean isEntitled(String goodsId) {
        return VipManager.getInstance().isGoodsPurchased(goodsId);
    }

    public static boolean isPurchased(String goodsId) {
        return isEntitled(goodsId);
    }
}
