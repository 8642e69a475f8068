package com.selvanex.mobile.engine.base.util;

import com.selvanex.mobile.engine.entity.VeMSize;
import com.selvanex.mobile.engine.model.effect.EffectPosInfo;

public class EffectPosUtils {
    /** Default place of an effect of the template on the stream. */
    public static EffectPosInfo calcDefaultPosInfo(String path, VeMSize streamSize, VeMSize surfaceSize) {
        return com.selvanex.mobile.engine.storyboard.util.EffectUtils.createState(path, streamSize).mEffectPosInfo;
    }
}
