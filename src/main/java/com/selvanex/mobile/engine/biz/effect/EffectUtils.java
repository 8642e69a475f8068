package com.selvanex.mobile.engine.biz.effect;

public class EffectUtils {
}
