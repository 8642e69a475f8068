package unnamed;

/**
 * Listener type of the EventCenter's addListener.
 */
public final class EventCenterCallbacks {
    private EventCenterCallbacks() {
    }

    public interface EventListener extends EventCenterListeners.EventListener {
    }
}
