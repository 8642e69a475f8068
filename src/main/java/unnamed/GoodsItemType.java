package unnamed;

import com.google.gson.reflect.TypeToken;

/**
 * A type token for a single VipGoodsItem, used to build the persistent store for responses.
 */
final class GoodsItemType extends TypeToken<VipGoodsItem> {
}
