package unnamed;

import android.net.Uri;

/**
 * Content URIs of the community tables (see ProviderConfig).
 */
public final class TableUris {
    private TableUris() {
    }

    public static Uri getUri(String table) {
        return ProviderConfig.getUri(table);
    }
}
