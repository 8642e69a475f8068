package com.selvanex.mobile.engine.core.utils;

public class EffectUtils {
}
