/*
 * Mutable holder for one product row: an id, display strings that default to empty, flags that
 * default to false, and details that stay null until set.
 */
package unnamed;

public final class ProductItem {
    public String sku;
    public boolean selected = false;
    public String title = "";
    public String price = "";
    public String currency = "";
    public String description = "";
    public boolean autoRenew;
    public ProductDetails detail = null;
    public boolean owned = false;

    public ProductItem(String id) {
        this.sku = id;
    }
}
