package com.selvanex.mobile.engine.biz.effect;

import android.graphics.Bitmap;

import com.selvanex.mobile.engine.entity.VeMSize;
import com.selvanex.mobile.engine.model.effect.EffectPosInfo;
import com.selvanex.mobile.engine.model.effect.ScaleRotateViewState;

public class StyleBitmapUtils {
    /** Preview of a title style for the stream size; the engine draws no text, so it is blank. */
    public static Bitmap createBitmap(ScaleRotateViewState state, String stylePath, VeMSize streamSize) {
        int width = streamSize == null ? 1 : Math.max(1, Math.round(state == null ? 1 : state.mEffectPosInfo.width * streamSize.width / EffectPosInfo.UNIT));
        int height = streamSize == null ? 1 : Math.max(1, Math.round(state == null ? 1 : state.mEffectPosInfo.height * streamSize.height / EffectPosInfo.UNIT));
        return Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
    }
}
