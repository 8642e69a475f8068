/*
 * Answers right checks from the state IapService has loaded into templateIssueType. Most checks
 * are aliases of isGoodsPurchased, which asks that state's product checker by goods id; others
 * scan the goods manager's owned products for active ones, or ask EntitlementUtil by product id. A
 * single instance serves both as VipManager and as the AssetsService.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * The user's local inventory of rights: each check asks whether the owned goods (store purchases
 * and server grants, as loaded into IapService) grant a goods id, directly or through the goods
 * that contain it.
 */
public final class VipManager implements AssetsService {
    private static final VipManager INSTANCE = new VipManager();

    public static VipManager getInstance() {
        return INSTANCE;
    }

    public static AssetsService getAssetsService() {
        return INSTANCE;
    }

    /**
     * Read on each call rather than kept, so every check sees whatever state IapService holds at
     * that moment.
     */
    private static IssueType state() {
        return IapService.getInstance().templateIssueType;
    }

    public boolean isGoodsPurchased(String goodsId) {
        return state().getProductChecker().isPurchased(goodsId);
    }

    /** VIP: the premium pack is granted (by a gold or platinum membership). */
    @Override
    public boolean isVip() {
        return isGoodsPurchased(BackgroundType.PREMIUM_PACK.id);
    }

    @Override
    public boolean isVipUser() {
        return isVip();
    }

    public boolean isVip(String goodsId) {
        return isGoodsPurchased(goodsId);
    }

    public boolean isVipStatusUpdated() {
        return isVip();
    }

    /** Whether any owned right is still active. */
    public boolean isPurchased() {
        // Any one active product is enough; an empty inventory gives false.
        for (GoodsProduct product : state().getGoodsManager().getAll()) {
            if (product.isActive()) {
                return true;
            }
        }
        return false;
    }

    public boolean isPurchased(String goodsId) {
        return isGoodsPurchased(goodsId);
    }

    public boolean isUnlocked(String goodsId) {
        return isGoodsPurchased(goodsId);
    }

    public boolean isLocked(String goodsId) {
        return !isGoodsPurchased(goodsId);
    }

    public boolean hasPrivilege(String goodsId) {
        return isGoodsPurchased(goodsId);
    }

    public boolean hasRight(String goodsId) {
        return isGoodsPurchased(goodsId);
    }

    public boolean hasEntitlement(String goodsId) {
        return isGoodsPurchased(goodsId);
    }

    public boolean isFeatureEnabled(String goodsId) {
        return isGoodsPurchased(goodsId);
    }

    public boolean isGoodsValid(String goodsId) {
        return isGoodsPurchased(goodsId);
    }

    public boolean hasGoods(String goodsId) {
        return isGoodsPurchased(goodsId);
    }

    public boolean hasTemplate(String goodsId) {
        return isGoodsPurchased(goodsId);
    }

    public boolean isTemplateInUse(String goodsId) {
        return isGoodsPurchased(goodsId);
    }

    /**
     * Unlike the goods-id checks above, these two go by product id through EntitlementUtil instead
     * of the product checker.
     */
    public boolean isOwned(String productId) {
        return EntitlementUtil.isOwned(productId);
    }

    public boolean isProductOwned(String productId) {
        return EntitlementUtil.isOwned(productId);
    }

    /**
     * True at the first owned id; an empty array gives false.
     */
    public boolean isAnyProductOwned(String[] productIds) {
        for (String productId : productIds) {
            if (EntitlementUtil.isOwned(productId)) {
                return true;
            }
        }
        return false;
    }

    /**
     * One purchased goods id is enough: true at the first hit, false when called with no
     * arguments.
     */
    public boolean isAllowed(String... goodsIds) {
        for (String goodsId : goodsIds) {
            if (isGoodsPurchased(goodsId)) {
                return true;
            }
        }
        return false;
    }

    public boolean isSubscribed(String... goodsIds) {
        return isAllowed(goodsIds);
    }

    /** Whether an active owned right is a subscription. */
    public boolean isSubscribed() {
        for (GoodsProduct product : state().getGoodsManager().getAll()) {
            // The cached goods detail decides whether a product is a subscription; when no detail
            // is cached for its key, EntitlementUtil judges from the product key itself.
            GoodsDetail detail = state().getCache().get(product.productKey);
            if (product.isActive() && (detail != null ? detail.isSubscription() : EntitlementUtil.isSubscriptionProduct(product.productKey))) {
                return true;
            }
        }
        return false;
    }

    public boolean isPermanent() {
        // Either of the two permanent package ids counts as permanent.
        return isGoodsPurchased(BackgroundType.PERMANENT_PACKAGE.id) || isGoodsPurchased(BackgroundType.PERMANENT_PACKAGE_NEW.id);
    }

    public boolean isLifetimeVip() {
        return isPermanent();
    }

    public boolean isPaymentPending() {
        // Comes from the pay facade's pending state, independent of the owned goods scanned above.
        return PayManagerFacade.getInstance().isPurchasePending();
    }

    /** Goods ids of the active owned rights. */
    public List<String> getPurchasedIds() {
        List<String> ids = new ArrayList<>();
        for (GoodsProduct product : state().getGoodsManager().getAll()) {
            if (product.isActive()) {
                // Product keys are turned into ids through EntitlementUtil.resolveId; inactive
                // products are left out and the order follows the goods manager's.
                ids.add(EntitlementUtil.resolveId(product.productKey));
            }
        }
        return ids;
    }
}
