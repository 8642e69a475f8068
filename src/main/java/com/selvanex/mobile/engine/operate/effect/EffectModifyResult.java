package com.selvanex.mobile.engine.operate.effect;

public class EffectModifyResult {
}
