/*
 * Kotlin no-argument lambda that builds a new PurchaseHelper on each invoke; the lazy singleton
 * calls it once.
 */
package unnamed;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class PurchaseHelperFactory extends Lambda implements Function0 {
  public static final PurchaseHelperFactory INSTANCE = new PurchaseHelperFactory();

  @Override
  public final Object invoke() {
    return new PurchaseHelper();
  }

  PurchaseHelperFactory() {
    super(0);
  }
}
