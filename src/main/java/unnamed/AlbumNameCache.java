package unnamed;

import java.util.Map;

/**
 * Localized album names by folder path, built on first use by MediaStoreGroupLoader.
 */
public final class AlbumNameCache {
    public static Map<String, Integer> pathNameMap;

    private AlbumNameCache() {
    }
}
