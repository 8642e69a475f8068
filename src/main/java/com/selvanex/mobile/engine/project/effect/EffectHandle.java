package com.selvanex.mobile.engine.project.effect;

public class EffectHandle {
}
