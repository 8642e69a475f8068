package com.selvanex.mobile.engine.operate;

/** Restore points under a key. */
public interface EngineInfo {
    void register(String key);

    void unregister(String key);
}
