/*
 * Lazily created singleton that exposes a shared String-to-String map. getInstance uses
 * double-checked locking on the volatile field, so at most one instance is created.
 */
package unnamed;

import java.util.HashMap;

public class VideoDownloadRegistry {
    private static volatile VideoDownloadRegistry sInstance = null;
    public HashMap<String, String> pendingDownloads = new HashMap<>();

    private VideoDownloadRegistry() {

    }

    public static VideoDownloadRegistry getInstance() {
        if (sInstance == null) {
            synchronized (VideoDownloadRegistry.class) {
                if (sInstance == null) {
                    sInstance = new VideoDownloadRegistry();
                }
            }
        }
        return sInstance;
    }
}
