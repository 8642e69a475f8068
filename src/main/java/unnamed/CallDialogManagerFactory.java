/*
 * Supplies the Lazy in CallDialogManager with its instance: invoke builds a new CallDialogManager,
 * and the synchronized Lazy calls it at most once.
 */
package unnamed;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class CallDialogManagerFactory extends Lambda implements Function0 {
    public static final CallDialogManagerFactory INSTANCE = new CallDialogManagerFactory();

    public final Object invoke() {
        return new CallDialogManager((byte) 0);
    }

    /**
     * Arity 0 matches the no-argument invoke of Function0.
     */
    CallDialogManagerFactory() {
        super(0);
    }
}
