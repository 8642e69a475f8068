package unnamed;

import java.util.List;

/**
 * Supplies the SKU strings that together make up every product offered.
 */
public interface ProductSkuList {
    /**
     * all product skus list
     */
    List<String> getSkus();
}
