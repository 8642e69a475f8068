package unnamed;

/**
 * How banners are delivered: the alternative delivery (type 3) is switched on by the remote
 * configuration ("alt_delivery"); the default is type 2.
 */
public final class DeliverySettings {

    private static final DeliverySettings INSTANCE = new DeliverySettings();

    private DeliverySettings() {
    }

    public static DeliverySettings getInstance() {
        return INSTANCE;
    }

    public static boolean useAltDelivery() {
        return RemoteConfig.getInstance().getBoolean("alt_delivery", false);
    }
}
