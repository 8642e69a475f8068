package com.selvanex.mobile.engine.tools.storyboard;

public class EffectUtils {
}
