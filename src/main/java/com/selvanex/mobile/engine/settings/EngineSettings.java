package com.selvanex.mobile.engine.settings;

public class EngineSettings {
    /** Exports write the whole project, not only the trimmed part. */
    public static boolean exportFullPrj;
}
