/*
 * Immutable product line holding its SKU id, virtual code, quantity and SKU details, all fixed at
 * construction.
 */
package unnamed;

public final class ProductEntry {
  public static final Companion Companion = new Companion((byte) 0);
  public final String skuId;
  public final String virtualCode;
  public final int quantity;
  public final SkuInfo sku;

  public ProductEntry(String skuId, String virtualCode, int quantity, SkuInfo sku) {
    this.skuId = skuId;
    this.virtualCode = virtualCode;
    this.quantity = quantity;
    this.sku = sku;
  }
  
  /**
   * Has no members; it only lets the class expose a static Companion instance.
   */
  public static final class Companion {
    private Companion() {}

    public Companion(byte marker) {
      this();
    }
  }
}
