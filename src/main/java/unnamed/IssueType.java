package unnamed;

/**
 * The pay module's state: the goods the store lists (by goods id), the rights the user owns (by
 * goods key) and the appraiser that decides what those rights grant.
 */
public class IssueType {
    private final ProductProvider<GoodsDetail> cache = new ProductProvider<>();
    private final ProductProvider<GoodsProduct> goodsManager = new ProductProvider<>();
    Appraiser<GoodsProduct> appraiser;

    public ProductProvider<GoodsDetail> getCache() {
        return cache;
    }

    public ProductProvider<GoodsProduct> getGoodsManager() {
        return goodsManager;
    }

    /** The goods ids last looked up in the store. */
    public ProductProvider<GoodsDetail> getSkuQuery() {
        return cache;
    }

    public ProductChecker getProductChecker() {
        return new ProductChecker() {
            @Override
            public boolean isPurchased(String goodsId) {
                Appraiser<GoodsProduct> current = appraiser;
                return current != null && current.appraise(goodsManager, goodsId);
            }
        };
    }

    public interface ProductChecker {
        boolean isPurchased(String goodsId);
    }
}
