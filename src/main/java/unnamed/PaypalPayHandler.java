package unnamed;

/**
 * Pays through PayPal.
 */
public final class PaypalPayHandler extends FallbackPayHandler {
    /** No PayPal SDK is built in. */
    @Override
    public final boolean isAvailable() {
        return false;
    }

    @Override
    public final String getChannelName() {
        return "paypal";
    }
}
