/*
 * Places elements of an ending picture and the default subtitle in the EffectPosInfo unit space.
 * Positions start from EffectUtils' default states for the surface size and are then adjusted by
 * element type.
 */
package com.selvanex.mobile.engine.storyboard.util;

import com.selvanex.mobile.engine.entity.VeMSize;
import com.selvanex.mobile.engine.model.effect.EffectPosInfo;

public class EffectPosHelper {
    public enum ElementType {
        ICON, DIVIDER
    }

    public static EffectPosInfo getSubtitlePosInfo(VeMSize surfaceSize) {
        return com.selvanex.mobile.engine.storyboard.util.EffectUtils.createSubtitleState(null, surfaceSize).mEffectPosInfo;
    }

    /** On an ending picture the icon sits above the middle, the divider just below. */
    public static EffectPosInfo getEndFilmPosInfo(String path, VeMSize surfaceSize, ElementType type) {
        EffectPosInfo pos = com.selvanex.mobile.engine.storyboard.util.EffectUtils.createEffectState(path, surfaceSize).mEffectPosInfo;
        // The icon is centred two fifths of the way down and the divider eleven twentieths down,
        // so the divider sits just under the middle.
        pos.centerPosY = type == ElementType.ICON ? EffectPosInfo.UNIT * 2 / 5 : EffectPosInfo.UNIT * 11 / 20;
        if (type == ElementType.DIVIDER) {
            // The divider becomes a thin bar half a unit wide and a hundredth of a unit high,
            // while the icon keeps the default size.
            pos.width = EffectPosInfo.UNIT / 2;
            pos.height = EffectPosInfo.UNIT / 100;
        }
        return pos;
    }
}
