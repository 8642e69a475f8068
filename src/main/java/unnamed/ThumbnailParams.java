/*
 * Immutable description of a style thumbnail request: the style path and frame size, plus a cache
 * key built from them.
 */
package unnamed;

import java.util.Locale;

public class ThumbnailParams {

    public final String stylePath;
    public final int frameWidth;
    public final int frameHeight;

    /**
     * The size is written as eight-digit lowercase hex, and Locale.ROOT keeps the format the same
     * on every device locale. For example, path "a" at 120x90 gives "a-00000078-0000005a".
     */
    public final String toCacheKey() {
        return String.format(Locale.ROOT, "%s-%08x-%08x", stylePath, frameWidth, frameHeight);
    }

    @Override
    public String toString() {
        return "TimeLineEffectThumbParams{" +
                "mStylePath='" + stylePath + '\'' +
                ", mFrameWidth=" + frameWidth +
                ", mFrameHeight=" + frameHeight +
                '}';
    }

    public ThumbnailParams(String stylePath, int frameWidth, int frameHeight) {
        this.stylePath = stylePath;
        this.frameWidth = frameWidth;
        this.frameHeight = frameHeight;
    }

}
