/*
 * Mutable pair of long sums; both start at zero and callers add into them directly.
 */
package unnamed;

public class PriceTotals {
  public long amount = 0;
  public long originalAmount = 0;

  public PriceTotals() {
    this('\0');
  }

  private PriceTotals(byte marker) {
  }

  public PriceTotals(char marker) {
    this((byte) 0);
  }
}
