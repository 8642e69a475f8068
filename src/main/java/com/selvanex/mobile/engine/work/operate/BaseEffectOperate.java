package com.selvanex.mobile.engine.work.operate;

public abstract class BaseEffectOperate {
}
