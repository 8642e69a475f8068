package unnamed;

/**
 * A type token for a single VipGoodsItem, used to build the persistent store for responses.
 */
final class GoodsItemType extends TypeToken2<VipGoodsItem> {
}
