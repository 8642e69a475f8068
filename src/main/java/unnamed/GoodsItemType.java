package unnamed;

import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * A type token for the list of VipGoodsItem, used to build the persistent store for responses.
 */
final class GoodsItemType extends TypeToken<List<VipGoodsItem>> {
}
