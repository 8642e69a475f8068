package com.selvanex.mobile.engine.support.effect;

public class EffectUtils {
}
