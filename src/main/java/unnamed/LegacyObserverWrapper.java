package unnamed;

/**
 * Forwards each state change to observer, which must be set before the first event.
 */
public class LegacyObserverWrapper implements LegacyMarker {

    ItemListener observer;

    @Override
    public final void onStateChanged(LifecycleProvider owner, Lifecycle.Event event) {
        this.observer.onStateChanged(owner, event);
    }

}
