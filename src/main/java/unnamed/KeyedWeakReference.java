/*
 * Weak reference to a KitPanel tagged with a string key; the constructor rejects a null panel or
 * key.
 */
package unnamed;

import java.lang.ref.WeakReference;

public final class KeyedWeakReference extends WeakReference<KitPanel> {

    public final String key;
    KeyedWeakReference(String str, KitPanel panel) {
        super(Preconditions.requireNonNull(panel, "referent"));
        this.key = Preconditions.requireNonNull(str, "key");
    }
}
