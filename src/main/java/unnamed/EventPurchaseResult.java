/*
 * An immutable event that tells whether a purchase succeeded and for which goods id. goodsId can
 * be read only through toString.
 */
package unnamed;

public final class EventPurchaseResult {
    public final boolean success;
    private final String goodsId;

    public EventPurchaseResult(boolean success, String goodsId) {
        this.success = success;
        this.goodsId = goodsId;
    }

    @Override
    public String toString() {
        return "EventPurchaseResult{" +
                "success=" + success +
                ", goodsId='" + goodsId + '\'' +
                '}';
    }
}
