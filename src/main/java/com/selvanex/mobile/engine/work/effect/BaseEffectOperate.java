package com.selvanex.mobile.engine.work.effect;

public class BaseEffectOperate {
}
