/*
 * Base type carrying one public, mutable string value set at construction.
 */
package unnamed;

public class ValueHolder {
   public String value;

   public ValueHolder(String value) {
      this.value = value;
   }
}
