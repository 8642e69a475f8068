package unnamed;

/**
 * A product the host offers.
 */
public class ProductInfo {
    public String productId;
    public String title;
    public String price;
}
