package com.selvanex.mobile.engine.util.hardware;

public class EngineFeatureSupport {
}
