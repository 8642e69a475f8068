/*
 * Finds the timeline range a transition takes up. It looks up the clip's range and index by unique
 * id, then reads the cross info of that clip. It returns a range as long as the transition's
 * duration that ends where the clip ends.
 */
package com.selvanex.mobile.engine.utils;

import teldedex.engine.storyboard.QStoryboard;

import com.selvanex.mobile.engine.entity.VeRange;
import com.selvanex.mobile.engine.model.clip.CrossInfo;

public class RangeUtils {
    /** Timeline range of the transition after the clip with the unique id: the end of that clip. */
    public static VeRange getTransitionRange(QStoryboard storyboard, String uniqueId, int fallbackIndex) {
        VeRange clip = com.selvanex.mobile.engine.storyboard.MediaListAdapter.getClipRange(storyboard, uniqueId, fallbackIndex);
        int clipIndex = com.selvanex.mobile.engine.storyboard.MediaListAdapter.getClipIndex(storyboard, uniqueId);
        // When the id lookup gives a negative index, the caller's fallback index is used to read
        // the cross info instead.
        CrossInfo cross = clip == null ? null : com.selvanex.mobile.engine.helper.ClipHelper.getCrossInfo(storyboard, clipIndex < 0 ? fallbackIndex : clipIndex);
        int length = cross == null ? 0 : cross.duration;
        // Example: a clip ending at 5000 with a 600-long transition gives a range starting at 4400
        // with length 600. Without cross info the range has length 0 and sits at the clip's end.
        return clip == null ? null : new VeRange(clip.getLimitValue() - length, length);
    }
}
