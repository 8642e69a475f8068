/*
 * Supplies the initializer for FaqDataCenter's lazy holder. invoke() builds a fresh FaqDataCenter
 * on every call, and the Lazy wrapper calls it once.
 */
package unnamed;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class FaqDataCenterFactory extends Lambda implements Function0 {
    public static final FaqDataCenterFactory instance = new FaqDataCenterFactory();

    @Override
    public final Object invoke() {
        return new FaqDataCenter((byte) 0);
    }

    FaqDataCenterFactory() {
        // Arity 0 matches the no-argument Function0 contract.
        super(0);
    }
}
