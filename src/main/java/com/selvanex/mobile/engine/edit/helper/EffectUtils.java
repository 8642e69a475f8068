package com.selvanex.mobile.engine.edit.helper;

public class EffectUtils {
}
