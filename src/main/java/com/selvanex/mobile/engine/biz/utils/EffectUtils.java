package com.selvanex.mobile.engine.biz.utils;

public class EffectUtils {
}
