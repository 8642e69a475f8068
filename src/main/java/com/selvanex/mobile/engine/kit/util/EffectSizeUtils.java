package com.selvanex.mobile.engine.kit.util;

public class EffectSizeUtils {
}
