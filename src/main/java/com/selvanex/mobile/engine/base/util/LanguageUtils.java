package com.selvanex.mobile.engine.base.util;

import java.util.Locale;

public class LanguageUtils {
    /** Language id of the engine's title templates: 1 Chinese, 2 Japanese, 3 Korean, 0 others. */
    public static int getLanguageId(Locale locale) {
        String lang = locale == null ? "" : locale.getLanguage();
        switch (lang) {
            case "zh": return 1;
            case "ja": return 2;
            case "ko": return 3;
            default: return 0;
        }
    }
}
