package com.selvanex.mobile.engine.biz.text;

import com.selvanex.mobile.engine.entity.VeMSize;
import com.selvanex.mobile.engine.model.effect.ScaleRotateViewState;

public class FontChecker {
    /** 0 when the title's font file is there (or it uses the system font), 1 when it is missing. */
    public static int checkFont(ScaleRotateViewState state, String stylePath, VeMSize streamSize) {
        String font = state == null ? null : state.getTextFontPath();
        return font == null || font.isEmpty() || font.startsWith("assets_android://") || new java.io.File(font).isFile() ? 0 : 1;
    }
}
