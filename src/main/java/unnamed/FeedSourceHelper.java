package unnamed;

/**
 * Source names of the feed for statistics.
 */
public final class FeedSourceHelper {
    private FeedSourceHelper() {
    }

    public static String getSourceName(int feedType) {
        return ActionMapper.mapFrom(feedType);
    }

    public static String getLikeSource(int feedType, String extra) {
        return ActionMapper.mapFrom(feedType, extra);
    }
}
