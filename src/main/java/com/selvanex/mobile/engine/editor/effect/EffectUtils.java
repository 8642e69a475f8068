package com.selvanex.mobile.engine.editor.effect;

public class EffectUtils {
}
