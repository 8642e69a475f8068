package unnamed;

import java.net.URLConnection;

/**
 * Gives a URL connection the app's connect and read timeouts before it is used.
 */
public final class ConnectionHelper {
    private static final int TIMEOUT_MS = 15000;

    private ConnectionHelper() {
    }

    public static URLConnection configure(URLConnection connection) {
        connection.setConnectTimeout(TIMEOUT_MS);
        connection.setReadTimeout(TIMEOUT_MS);
        return connection;
    }

    public static URLConnection wrap(URLConnection connection) {
        return configure(connection);
    }
}
