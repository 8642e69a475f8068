package com.selvanex.mobile.engine.settings;

public class EngineSettings {
}
