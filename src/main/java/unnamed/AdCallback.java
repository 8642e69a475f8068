package unnamed;

/**
 * Told about a reward ad page's ad; every event is optional.
 */
public interface AdCallback {
    default void onAdLoaded() {
    }

    default void onAdClosed() {
    }
}
