/*
 * Lookup tables from enum ordinal to small case numbers. trimSideMapping gives LEFT 1 and RIGHT 2;
 * the ClipType table gives THEME_START 1 and THEME_END 2. Every other entry stays 0.
 */
package unnamed;

import com.selvanex.mobile.engine.model.ClipModelV2;

public final class ClipSwitchMaps {
    /**
     * handleTrimAction reads this with side - 1, so callers pass an ordinal plus one.
     */
    public static final int[] trimSideMapping = new int[TrimSideType.Side.values().length];

    public static final int[] $SwitchMap$com$selvanex$mobile$engine$model$ClipModelV2$ClipType;

    static {

        trimSideMapping[TrimSideType.Side.LEFT.ordinal()] = 1;

        trimSideMapping[TrimSideType.Side.RIGHT.ordinal()] = 2;

        $SwitchMap$com$selvanex$mobile$engine$model$ClipModelV2$ClipType = new int[ClipModelV2.ClipType.values().length];

        $SwitchMap$com$selvanex$mobile$engine$model$ClipModelV2$ClipType[ClipModelV2.ClipType.THEME_START.ordinal()] = 1;

        $SwitchMap$com$selvanex$mobile$engine$model$ClipModelV2$ClipType[ClipModelV2.ClipType.THEME_END.ordinal()] = 2;

    }
}
