package com.selvanex.mobile.engine.business.effect;

public class EffectUtils {
}
