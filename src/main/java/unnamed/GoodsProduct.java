package unnamed;

/**
 * A right the user owns (from a store purchase or from the server): its goods key, where it came
 * from, and until when it holds (epoch ms as text, empty for no end).
 */
public class GoodsProduct {
    public String productKey;
    public String source;
    public String expireTime = "";
    public long fetchTime;
    private final boolean valid;

    public GoodsProduct(String productKey, boolean valid) {
        this.productKey = productKey;
        this.valid = valid;
    }

    public boolean isOwned() {
        return valid;
    }

    /** Owned and not past its end time. */
    public boolean isActive() {
        if (!valid) {
            return false;
        }
        try {
            long end = Long.parseLong(expireTime);
            return end <= 0 || end > System.currentTimeMillis();
        } catch (NumberFormatException e) {
            return true;
        }
    }
}
