package com.selvanex.mobile.engine.support.helper;

public class EngineFeatureSupport {
}
