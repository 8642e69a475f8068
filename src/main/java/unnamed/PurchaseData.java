/*
 * Mutable pair of a purchase's original JSON and its signature, stored exactly as given.
 */
package unnamed;

public final class PurchaseData {
   public String originalJson;
   public String signature;

   public PurchaseData(String originalJson, String signature) {
      this.originalJson = originalJson;
      this.signature = signature;
   }
}
