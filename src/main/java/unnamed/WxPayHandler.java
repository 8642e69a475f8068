package unnamed;

/**
 * Pays through WeChat Pay.
 */
public final class WxPayHandler extends FallbackPayHandler {
    @Override
    public final String getChannelName() {
        return "wx";
    }
}
