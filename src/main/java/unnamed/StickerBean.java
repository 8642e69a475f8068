package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * An effect item of the older timeline: its row, start and length in milliseconds, its kind and
 * its keyframe times.
 */
public class StickerBean {
    public enum StickerKind {
        FIRST, SECOND, THIRD, FOURTH, FIFTH, SIXTH, SEVENTH, EIGHTH, NINTH
    }

    public StickerKind kind = StickerKind.FIRST;
    public int row;
    public long startTime;
    public long duration;
    public List<Long> points = new ArrayList<>();
}
