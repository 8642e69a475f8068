package unnamed;

/**
 * totalAmounts casts each CoinManager entry to this type before summing.
 */
public final class EntryTotals extends PriceTotals {
  // amount is the spendable balance (pool 0), originalAmount the locked one (pool -1).
  private final String skuId;
  public final ProductEntry entry;

  public EntryTotals(String skuId, ProductEntry entry) {
    this.skuId = skuId;
    this.entry = entry;
  }
}
