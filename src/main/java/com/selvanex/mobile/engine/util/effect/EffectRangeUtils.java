/*
 * Collects the timeline ranges of effect models, one for each model, in list order.
 */
package com.selvanex.mobile.engine.util.effect;

import com.selvanex.mobile.engine.entity.VeRange;
import com.selvanex.mobile.engine.model.EffectDataModel;

import java.util.ArrayList;
import java.util.List;

public class EffectRangeUtils {
    /** Timeline ranges of the effects, in their order. */
    public static ArrayList<VeRange> getEffectRanges(List<EffectDataModel> effects) {
        ArrayList<VeRange> ranges = new ArrayList<>();
        // The list must not be null. An empty list gives an empty result, and each range is added
        // as getDestRange returns it.
        for (EffectDataModel m : effects) {
            ranges.add(m.getDestRange());
        }
        return ranges;
    }
}
