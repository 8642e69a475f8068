package com.selvanex.mobile.engine.api.helper;

public class EffectHelper {
}
