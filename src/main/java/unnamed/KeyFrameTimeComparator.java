/*
 * KeyFrameEditor uses this to keep each key-frame list in time order before rotations are smoothed
 * between neighbours. As a raw Comparator it casts both arguments, so any other type fails.
 */
package unnamed;

import com.selvanex.mobile.engine.model.effect.EffectKeyFrameRange;

import java.util.Comparator;

/**
 * Orders key frames by curTime, ascending. Equal times compare as 0.
 */
public final class KeyFrameTimeComparator implements Comparator {

    @Override
    public final int compare(Object a, Object b) {
        EffectKeyFrameRange rangeA = (EffectKeyFrameRange) a;
        EffectKeyFrameRange rangeB = (EffectKeyFrameRange) b;
        // Uses comparisons rather than subtraction, so large or negative times cannot overflow the
        // result.
        if (rangeA.curTime > rangeB.curTime) {
            return 1;
        }
        if (rangeA.curTime == rangeB.curTime) {
            return 0;
        }
        return -1;
    }
}
