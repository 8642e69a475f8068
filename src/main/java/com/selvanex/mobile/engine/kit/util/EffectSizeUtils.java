package com.selvanex.mobile.engine.kit.util;

import com.selvanex.mobile.engine.model.EffectDataModel;

public class EffectSizeUtils {
    /** The size the title started with: its font model's, else the kit's, else 48. */
    public static int getDefaultFontSize(EffectDataModel model) {
        if (model != null && model.subtitleFontModel != null && model.subtitleFontModel.initFontSize > 0) {
            return model.subtitleFontModel.initFontSize;
        }
        if (model != null && model.getKitEffectAttribute() != null && model.getKitEffectAttribute().getOriginFontSize() > 0) {
            return model.getKitEffectAttribute().getOriginFontSize();
        }
        return 48;
    }
}
