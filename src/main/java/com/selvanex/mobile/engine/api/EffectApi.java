package com.selvanex.mobile.engine.api;

public class EffectApi {
}
