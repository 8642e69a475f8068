package com.selvanex.mobile.engine.editor.util;

import com.selvanex.mobile.engine.entity.VeMSize;
import com.selvanex.mobile.engine.model.EffectDataModel;
import com.selvanex.mobile.engine.model.effect.ScaleRotateViewState;

public class EffectStateUtil {
    /** The model takes a view state for the template, keeping the place of the old one. */
    public static void fillScaleRotateState(EffectDataModel model, ScaleRotateViewState old, String path, VeMSize streamSize) {
        ScaleRotateViewState state = com.selvanex.mobile.engine.storyboard.util.EffectUtils.createState(path, streamSize);
        if (old != null) {
            state.copyStateFrom(false, old, null);
        }
        model.setScaleRotateViewState(state);
        model.setEffectPath(path);
    }
}
