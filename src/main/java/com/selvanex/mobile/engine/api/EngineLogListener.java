package com.selvanex.mobile.engine.api;

public class EngineLogListener {
}
