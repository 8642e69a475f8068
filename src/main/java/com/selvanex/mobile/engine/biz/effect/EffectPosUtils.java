package com.selvanex.mobile.engine.biz.effect;

import com.selvanex.mobile.engine.entity.VeMSize;
import com.selvanex.mobile.engine.model.effect.EffectPosInfo;

public class EffectPosUtils {
    /** Default place of an effect of the template on the stream. */
    public static EffectPosInfo createPosInfo(String path, VeMSize streamSize, VeMSize surfaceSize) {
        return com.selvanex.mobile.engine.storyboard.util.EffectUtils.createState(path, streamSize).mEffectPosInfo;
    }
}
