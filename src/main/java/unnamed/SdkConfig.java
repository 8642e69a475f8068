package unnamed;

/**
 * Start-up state handed to SDK code: the init callback and the base intent of the task the app
 * was launched in.
 */
public final class SdkConfig {
    public static final Companion Companion = new Companion();
    private static final SdkConfig instance = new SdkConfig();
    public static volatile String lastBaseIntent;

    public AppInitCallback callback;

    public static final class Companion {
        public SdkConfig getInstance() {
            return instance;
        }
    }
}
