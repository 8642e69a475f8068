package com.selvanex.mobile.engine.support;

public class EngineContext {
}
