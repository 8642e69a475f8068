package com.selvanex.mobile.engine.core.display;

public class EngineConfig {
}
