package com.selvanex.mobile.engine.clip;

public class CrossEffectHelper {
}
