/*
 * Declares adding and removing DataListener objects passed as weak references.
 */
package unnamed;

import java.lang.ref.WeakReference;

public interface WeakListener {
    void addListener(WeakReference<DataListener> weakReference);
    void removeListener(WeakReference<DataListener> weakReference);
}
