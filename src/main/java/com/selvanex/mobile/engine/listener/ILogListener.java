package com.selvanex.mobile.engine.listener;

import com.selvanex.mobile.engine.api.EngineLogListener;

/** Gets the log lines of the engine. */
public interface ILogListener extends EngineLogListener {
}
