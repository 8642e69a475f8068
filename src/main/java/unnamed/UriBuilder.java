package unnamed;

import android.net.Uri;

/**
 * Content URIs of the community tables (see ProviderConfig).
 */
public final class UriBuilder {
    private UriBuilder() {
    }

    public static Uri getUri(String table) {
        return ProviderConfig.getUri(table);
    }

    public static Uri build(String table) {
        return ProviderConfig.getUri(table);
    }
}
