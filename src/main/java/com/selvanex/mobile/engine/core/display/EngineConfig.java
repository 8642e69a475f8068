package com.selvanex.mobile.engine.core.display;

public class EngineConfig {
    /** Resampling the player streams use: 65537 keeps the picture's ratio. */
    public static int getStreamParam() {
        return 65537;
    }
}
