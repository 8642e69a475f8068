/*
 * Forwards every lifecycle event unchanged to the observer field, which must be assigned before
 * the first event arrives.
 */
package unnamed;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

public class LegacyObserverWrapper implements LegacyMarker {

    LifecycleEventObserver observer;

    @Override
    public final void onStateChanged(LifecycleOwner owner, Lifecycle.Event event) {
        this.observer.onStateChanged(owner, event);
    }

}
