package com.selvanex.mobile.engine.prefs;

import com.selvanex.mobile.engine.EngineFacade;

public class EngineSettings {
    private static Boolean hwEncodeEnabled;

    /** The user's choice, else what the engine was set up with. */
    public static boolean isHwEncodeEnabled() {
        return hwEncodeEnabled != null ? hwEncodeEnabled : EngineFacade.isHwEncodeEnabled();
    }

    public static void setHwEncodeEnabled(boolean enabled) {
        hwEncodeEnabled = enabled;
    }
}
