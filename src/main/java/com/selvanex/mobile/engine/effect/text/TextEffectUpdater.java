package com.selvanex.mobile.engine.effect.text;

public class TextEffectUpdater {
}
