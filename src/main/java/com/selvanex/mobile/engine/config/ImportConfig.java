package com.selvanex.mobile.engine.config;

/** Whether imported videos are converted before editing. */
public class ImportConfig {
    private static boolean transcodeNeeded;

    public static boolean isTranscodeNeeded() {
        return transcodeNeeded;
    }

    public static void setTranscodeNeeded(boolean needed) {
        transcodeNeeded = needed;
    }
}
