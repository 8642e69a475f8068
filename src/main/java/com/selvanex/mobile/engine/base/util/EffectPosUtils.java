package com.selvanex.mobile.engine.base.util;

public class EffectPosUtils {
}
