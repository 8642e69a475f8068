/*
 * Shared holder for wallet product data, created lazily with the same double-checked locking
 * singleton as WalletManager.
 */
package unnamed;

import com.selvanex.teldedex.community.svip.api.model.CommodityInfo;
import com.selvanex.teldedex.community.svip.api.model.WalletProductInfo;

import java.util.HashMap;
import java.util.List;

/**
 * @desc 商品信息缓存
 */
public class WalletProductCache {
    private static volatile WalletProductCache instance;
    /**
     * Starts as an empty map, filled in no method here.
     */
    private HashMap<String, CommodityInfo> commodities;
    /**
     * Stays null until a caller assigns the product list.
     */
    public List<WalletProductInfo> products;

    private WalletProductCache() {
        this.commodities = new HashMap<>();
    }

    public static WalletProductCache getInstance() {
        if (instance == null) {
            synchronized (WalletProductCache.class) {
                if (instance == null) {
                    instance = new WalletProductCache();
                }
            }
        }
        return instance;
    }
}
