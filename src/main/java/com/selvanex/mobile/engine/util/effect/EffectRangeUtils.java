package com.selvanex.mobile.engine.util.effect;

public class EffectRangeUtils {
}
