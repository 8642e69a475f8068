package com.selvanex.mobile.engine.operate;

public class EngineContext {
}
