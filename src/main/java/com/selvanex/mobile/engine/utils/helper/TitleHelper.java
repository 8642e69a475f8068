/*
 * Maps a locale to a language id through the base util LanguageUtils.
 */
package com.selvanex.mobile.engine.utils.helper;

import java.util.Locale;

public class TitleHelper {
    public static int getLanguageId(Locale locale) {
        return com.selvanex.mobile.engine.base.util.LanguageUtils.getLanguageId(locale);
    }
}
