package unnamed;

import java.util.List;

/**
 * Receives the VIP goods list; fresh is false for the cached or default list.
 */
public interface ProductCallback {
    void onLoaded(List<VipGoodsItem> goods, boolean fresh);
}
