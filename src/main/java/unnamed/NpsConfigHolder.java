package unnamed;

/**
 * The one NpsConfig of the app.
 */
public final class NpsConfigHolder {
    private static final NpsConfig CONFIG = new NpsConfig();

    private NpsConfigHolder() {
    }

    public static NpsConfig getConfig() {
        return CONFIG;
    }
}
