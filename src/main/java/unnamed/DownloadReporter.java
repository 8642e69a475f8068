/*
 * Builds a one-entry map that holds the downloaded item count as a string under the key
 * downloaded_count.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;

public final class DownloadReporter {
    public static void reportDownloadedCount(int itemCount) {
        Map<String, String> map = new HashMap<>();
        map.put("downloaded_count", String.valueOf(itemCount));
    }
}
