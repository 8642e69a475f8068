package unnamed;

import com.selvanex.teldedex.common.MSize;

/**
 * Frame sizes for players and previews.
 */
public class FrameSizeUtils {

    /**
     * The largest size with the content's aspect ratio that fits in the bounds; the bounds
     * themselves when either size is missing or empty.
     */
    public static MSize fitSize(MSize content, MSize bounds) {
        if (content == null || bounds == null || content.width <= 0 || content.height <= 0) {
            return bounds == null ? new MSize(0, 0) : new MSize(bounds.width, bounds.height);
        }
        if (bounds.width <= 0 || bounds.height <= 0) {
            return new MSize(0, 0);
        }
        if ((long) content.width * bounds.height > (long) content.height * bounds.width) {
            return new MSize(bounds.width, (int) ((long) bounds.width * content.height / content.width));
        }
        return new MSize((int) ((long) bounds.height * content.width / content.height), bounds.height);
    }
}
