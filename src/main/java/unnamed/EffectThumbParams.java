/*
 * Immutable description of a thumbnail request: a style path and a frame size, turned into a
 * string key by buildKey.
 */
package unnamed;

import java.util.Locale;

public class EffectThumbParams {
    public final String stylePath;
    public final int frameWidth;
    public final int frameHeight;

    public EffectThumbParams(String stylePath, int frameWidth, int frameHeight) {
        this.stylePath = stylePath;
        this.frameWidth = frameWidth;
        this.frameHeight = frameHeight;
    }

    /**
     * Each dimension is written as eight-digit, zero-padded, lowercase hex, so path a at 320x240
     * gives a-00000140-000000f0. Locale.ROOT keeps the key the same under every device locale.
     */
    public final String buildKey() {
        return String.format(Locale.ROOT, "%s-%08x-%08x", stylePath, frameWidth, frameHeight);
    }

    @Override
    public String toString() {
        return "EffectThumbParams{mStylePath='" + stylePath + '\'' + ", mFrameWidth=" + frameWidth + ", mFrameHeight=" + frameHeight + '}';
    }
}
