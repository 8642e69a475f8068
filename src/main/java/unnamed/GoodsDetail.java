package unnamed;

import org.json.JSONObject;

/**
 * A goods item as the store lists it, read from the store's JSON (productId, type, title,
 * description, price, price_amount_micros, price_currency_code, subscriptionPeriod,
 * freeTrialPeriod, introductoryPrice, original_price). The id is kept under the names its readers
 * use (sku, goodsId, productId, skuId, productKey); period and trial likewise.
 */
public class GoodsDetail {
    public String sku;
    public String json;
    public String goodsId;
    public String productId;
    public String skuId;
    public String productKey;
    public String title;
    public String description;
    public String currency;
    public long priceMicros;
    public String originalPrice;
    public String displayPrice;
    public String introPrice;
    public String period;
    public String periodType;
    public String subscriptionPeriod;
    public String trialPeriod;
    public String trialDays;
    public String freeDays;
    public long expireTime;
    public int order;
    public int sortOrder;
    public int limit;
    public String badgeText;
    public String discountText;
    public String priceDesc;
    public String promotion;
    public Badge badge;
    public VipGoodsExtend productInfo;
    private String type = "";
    private String price = "";
    private int soldCount;

    public GoodsDetail(String sku, String json) {
        this.sku = sku;
        this.json = json;
        goodsId = productId = skuId = productKey = sku;
        try {
            JSONObject o = new JSONObject(json);
            type = o.optString("type");
            title = o.optString("title");
            description = o.optString("description");
            price = o.optString("price");
            priceMicros = o.optLong("price_amount_micros");
            currency = o.optString("price_currency_code");
            originalPrice = o.optString("original_price", price);
            introPrice = o.optString("introductoryPrice");
            period = periodType = subscriptionPeriod = o.optString("subscriptionPeriod");
            trialPeriod = trialDays = freeDays = o.optString("freeTrialPeriod");
            soldCount = o.optInt("soldCount");
            limit = o.optInt("limit");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public String getTitle() {
        return title;
    }

    public String getSubtitle() {
        return description;
    }

    /** The price text to show: a discounted display price once set, else the store price. */
    public String getPrice() {
        return displayPrice != null ? displayPrice : price;
    }

    public String getPriceText() {
        return getPrice();
    }

    public String getPriceString() {
        return getPrice();
    }

    public String getPriceTemplate() {
        return price;
    }

    public long getPriceMicros() {
        return priceMicros;
    }

    public int getSoldCount() {
        return soldCount;
    }

    public boolean isSubscription() {
        return "subs".equals(type);
    }

    /** A one-time (in-app) goods grants its rights for good. */
    public boolean isPermanent() {
        return !isSubscription();
    }

    public boolean hasFreeTrial() {
        return trialPeriod != null && !trialPeriod.isEmpty();
    }

    /** Whether the goods has a free trial; the VIP config carries the same flag as freeTrial. */
    public boolean getStatus() {
        return hasFreeTrial();
    }

    public void setBadge(Badge badge) {
        this.badge = badge;
    }

    /** An image shown on the goods' buy button. */
    public static class Badge {
        public String imageUrl;
    }
}
