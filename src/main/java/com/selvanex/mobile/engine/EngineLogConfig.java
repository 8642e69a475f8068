package com.selvanex.mobile.engine;

public class EngineLogConfig {
}
