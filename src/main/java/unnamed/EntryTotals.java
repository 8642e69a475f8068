package unnamed;

/**
 * totalAmounts casts each CoinManager entry to this type before summing.
 */
public final class EntryTotals extends PriceTotals {
  private final String skuId;
  public final ProductEntry entry;

  public EntryTotals(String skuId, ProductEntry entry) {
    this.skuId = skuId;
    this.entry = entry;
  }
}
