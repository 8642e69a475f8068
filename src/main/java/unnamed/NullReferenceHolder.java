/*
 * Weak reference made with a null referent, so get always returns null.
 */
package unnamed;

import java.lang.ref.WeakReference;

public final class NullReferenceHolder extends WeakReference<Object> {

    protected NullReferenceHolder() {
        super((Object)null);
    }
}
