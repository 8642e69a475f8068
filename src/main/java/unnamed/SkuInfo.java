/*
 * Price, currency, title, coin amount and discount of one product, on top of the string value from
 * ValueHolder.
 */
package unnamed;

public final class SkuInfo extends ValueHolder {
   public double discountPercent;
   public int coinAmount;
   public long priceMicros;
   public String originalPrice;
   public String price;
   public String title;
   public String currency;

   public SkuInfo(String value) {
      super(value);
   }
}
