package unnamed;

/**
 * Told about the native ads placed inside the message list; every event is optional.
 */
public interface AdEventListener {
    default void onAdLoaded() {
    }

    default void onAdClicked() {
    }
}
