package com.selvanex.mobile.engine.api;

/** Gets the log lines of the engine. */
public interface EngineLogListener {
    void onLog(String msg);
}
