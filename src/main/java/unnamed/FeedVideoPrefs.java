/*
 * A singleton config stored in the shared preferences named "comm_feed_video_sp", created lazily
 * under double-checked locking.
 */
package unnamed;

public class FeedVideoPrefs extends SpBackedConfig {
    /**
     * volatile lets the unlocked first check see only a fully constructed instance.
     */
    private static volatile FeedVideoPrefs instance = null;

    private FeedVideoPrefs() {
    }

    @Override
    public final String getSpName() {
        return "comm_feed_video_sp";
    }

    public static FeedVideoPrefs getInstance() {
        if (instance == null) {
            synchronized (FeedVideoPrefs.class) {
                if (instance == null) {
                    instance = new FeedVideoPrefs();
                }
            }
        }
        return instance;
    }
}
