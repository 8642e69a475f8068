package unnamed;

/**
 * Told when the ads for the message list have been preloaded; every event is optional.
 */
public interface PreloadAdListener {
    default void onPreloaded(int adCount) {
    }
}
