package unnamed;

/**
 * Which goods a VIP home page offers: the monthly and yearly platinum goods, each with the goods
 * it is discounted from; a page opened for a goods offers that one as its yearly goods.
 */
public final class GoodsIdResolver {
    public final Config config;

    public GoodsIdResolver(String initGoodsId) {
        config = new Config(initGoodsId);
    }

    public String resolveId(String goodsId) {
        return goodsId;
    }

    public GoodsDetail findDetail(String goodsId) {
        return IapService.getInstance().templateIssueType.getCache().get(goodsId);
    }

    /** "-N%" off from the discount goods' price to the goods' price, or null without both prices. */
    public String discountText(String goodsId, String fromGoodsId) {
        GoodsDetail goods = findDetail(goodsId);
        GoodsDetail from = findDetail(fromGoodsId);
        if (goods == null || from == null || from.getPriceMicros() <= 0 || goods.getPriceMicros() >= from.getPriceMicros()) {
            return null;
        }
        long off = Math.round(100.0 * (from.getPriceMicros() - goods.getPriceMicros()) / from.getPriceMicros());
        return "-" + off + "%";
    }

    public static final class Config {
        private final String initGoodsId;

        Config(String initGoodsId) {
            this.initGoodsId = initGoodsId;
        }

        public String getMonthlyId() {
            return BackgroundType.PLATINUM_MONTHLY.id;
        }

        public String getYearlyId() {
            return initGoodsId != null && !initGoodsId.isEmpty() ? initGoodsId : BackgroundType.PLATINUM_YEARLY.id;
        }

        public String getMonthlyDiscountId() {
            return BackgroundType.GOLD_MONTHLY.id;
        }

        public String getYearlyDiscountId() {
            return BackgroundType.GOLD_YEARLY.id;
        }
    }
}
