/*
 * Handler base that holds its owner weakly, so getOwner returns null once the owner has been
 * collected and callers must check for it.
 */
package unnamed;

import android.os.Handler;

import java.lang.ref.WeakReference;

public abstract class WeakHandler<T> extends Handler {
    private WeakReference<T> ownerRef;

    public WeakHandler(T owner) {
        super();
        ownerRef = new WeakReference<>(owner);
    }

    public T getOwner() {
        return ownerRef.get();
    }
}
