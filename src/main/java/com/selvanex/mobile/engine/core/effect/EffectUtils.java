package com.selvanex.mobile.engine.core.effect;

public class EffectUtils {
}
