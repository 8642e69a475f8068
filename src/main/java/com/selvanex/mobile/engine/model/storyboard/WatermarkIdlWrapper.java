package com.selvanex.mobile.engine.model.storyboard;

import com.selvanex.mobile.engine.entity.VeMSize;
import com.selvanex.mobile.engine.model.EffectDataModel;

/** The user's own watermark for an export: the effect and the sizes it was placed for. */
public class WatermarkIdlWrapper {
    public boolean isCustomWaterMark;
    public EffectDataModel effectDataModel;
    public VeMSize surfaceSize;
    public VeMSize mStreamSizeVe;
}
