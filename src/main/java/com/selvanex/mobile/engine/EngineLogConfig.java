package com.selvanex.mobile.engine;

/** Level of the engine log: a bit set of the categories written. */
public class EngineLogConfig {
    private static int logLevel;

    public static void setLogLevel(int level) {
        logLevel = level;
    }

    public static int getLogLevel() {
        return logLevel;
    }
}
