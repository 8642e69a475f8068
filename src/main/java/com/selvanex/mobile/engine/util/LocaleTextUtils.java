/*
 * Hands the title and locale to LanguageUtils.getLocalizedTitle.
 */
package com.selvanex.mobile.engine.util;

import java.util.Locale;

public class LocaleTextUtils {
    public static String localize(String title, Locale locale) {
        return com.selvanex.mobile.engine.util.LanguageUtils.getLocalizedTitle(title, locale);
    }
}
