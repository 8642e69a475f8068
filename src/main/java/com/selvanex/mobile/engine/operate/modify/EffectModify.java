package com.selvanex.mobile.engine.operate.modify;

public class EffectModify {
}
