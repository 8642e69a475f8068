package com.selvanex.mobile.engine.model.effect.utils;

public class EffectRangeUtils {
    public static final int ADD_LENGTH = 0;
    public static final int LAYER_ID_INIT = 1;
}
