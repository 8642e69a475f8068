package com.selvanex.mobile.engine.ops.effect;

public class EffectRangeUtils {
}
