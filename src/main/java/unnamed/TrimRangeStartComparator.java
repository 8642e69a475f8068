/*
 * Orders ClipRange values by endTime; ranges() uses it for the empty set it returns when the
 * timeline has no range.
 */
package unnamed;

import java.util.Comparator;

final class TrimRangeStartComparator implements Comparator {
    public static final TrimRangeStartComparator INSTANCE = new TrimRangeStartComparator();

    public TrimRangeStartComparator() {
    }

    @Override
    public final int compare(Object left, Object right) {
        ClipRange leftRange = (ClipRange) left;
        ClipRange rightRange = (ClipRange) right;
        return Long.compare(leftRange.endTime, rightRange.endTime);
    }
}
