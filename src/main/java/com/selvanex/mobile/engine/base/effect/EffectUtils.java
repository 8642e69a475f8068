package com.selvanex.mobile.engine.base.effect;

public class EffectUtils {
}
