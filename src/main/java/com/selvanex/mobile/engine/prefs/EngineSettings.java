package com.selvanex.mobile.engine.prefs;

public class EngineSettings {
}
