package unnamed;

/**
 * The "from" name of a video opened from a feed position.
 */
public final class VideoFromHelper {
    private VideoFromHelper() {
    }

    public static String getFromName(int position, String feedId) {
        return ActionMapper.mapFrom(position, feedId);
    }
}
