package unnamed;

/**
 * Pays through the default store.
 */
public final class DefaultPayHandler extends FallbackPayHandler {
    @Override
    public final String getChannelName() {
        return "google";
    }
}
