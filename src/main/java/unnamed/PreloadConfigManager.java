/*
 * Lazily creates, through double-checked locking on a volatile field, the single holder of the
 * NetworkConfig that PreloadConfigTask fills from JSON; until then config keeps NetworkConfig's
 * own defaults.
 */
package unnamed;

public class PreloadConfigManager {
    private static volatile PreloadConfigManager instance;
    public NetworkConfig config = new NetworkConfig();

    private PreloadConfigManager() {
    }

    public static PreloadConfigManager getInstance() {
        if (PreloadConfigManager.instance == null) {
            synchronized (PreloadConfigManager.class) {
                if (PreloadConfigManager.instance == null) {
                    PreloadConfigManager.instance = new PreloadConfigManager();
                }
            }
        }
        return PreloadConfigManager.instance;
    }
}
