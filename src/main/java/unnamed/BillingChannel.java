package unnamed;

/**
 * Pays through Google Play.
 */
public final class BillingChannel extends FallbackPayHandler {
    @Override
    public final String getChannelName() {
        return "google";
    }
}
