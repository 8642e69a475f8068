package unnamed;

import java.util.HashMap;

/**
 * Process-wide map of pending downloads from URL to title. VideoDownloader adds an entry before
 * starting and removes it on completion or failure.
 */
public class DownloadTaskRegistry2 {
    private static volatile DownloadTaskRegistry2 sInstance = null;
    public HashMap<String, String> pendingDownloads = new HashMap<>();

    private DownloadTaskRegistry2() {

    }

    /**
     * Double-checked locking. volatile ensures other threads see a fully constructed instance.
     */
    public static DownloadTaskRegistry2 getInstance() {
        if (sInstance == null) {
            synchronized (DownloadTaskRegistry2.class) {
                if (sInstance == null) {
                    sInstance = new DownloadTaskRegistry2();
                }
            }
        }
        return sInstance;
    }
}
