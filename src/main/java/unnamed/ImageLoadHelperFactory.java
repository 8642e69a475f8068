/*
 * Supplies ImageLoadHelper's Lazy with its instance: invoke creates a new ImageLoadHelper, and the
 * synchronized Lazy calls it at most once.
 */
package unnamed;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class ImageLoadHelperFactory extends Lambda implements Function0 {
    public static final ImageLoadHelperFactory INSTANCE = new ImageLoadHelperFactory();

    public final Object invoke() {
        return new ImageLoadHelper((byte) 0);
    }

    ImageLoadHelperFactory() {
        super(0);
    }
}
