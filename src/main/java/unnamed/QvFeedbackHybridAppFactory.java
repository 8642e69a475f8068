/*
 * Supplies the initializer for QvFeedbackHybridApp's lazy holder. The synchronized Lazy calls
 * invoke() once and caches the new instance it returns.
 */
package unnamed;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class QvFeedbackHybridAppFactory extends Lambda implements Function0 {
    public static final QvFeedbackHybridAppFactory instance = new QvFeedbackHybridAppFactory();

    @Override
    public final Object invoke() {
        return new QvFeedbackHybridApp((byte) 0);
    }

    QvFeedbackHybridAppFactory() {
        super(0);
    }
}
