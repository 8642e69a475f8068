package unnamed;

import java.util.HashMap;
import java.util.Map;

/**
 * The server settings sent to the app (domain overrides by service key, e.g. "medi" for media);
 * null until some are received.
 */
public final class ServerConfigHolder {
    private static final ServerConfigHolder INSTANCE = new ServerConfigHolder();
    private volatile ServerConfig remoteConfig;

    public static ServerConfigHolder getInstance() {
        return INSTANCE;
    }

    public ServerConfig getRemoteConfig() {
        return remoteConfig;
    }

    public void setRemoteConfig(ServerConfig remoteConfig) {
        this.remoteConfig = remoteConfig;
    }

    public static final class ServerConfig {
        public Map<String, String> domainMap = new HashMap<>();
    }
}
