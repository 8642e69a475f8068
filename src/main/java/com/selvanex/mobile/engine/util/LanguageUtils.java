/*
 * Picks one language's text out of a title made of code:text parts joined by |.
 */
package com.selvanex.mobile.engine.util;

import java.util.Locale;

public class LanguageUtils {
    /** A template title such as "zh:标题|en:Title" in the locale's language, else the first part. */
    public static String getLocalizedTitle(String title, Locale locale) {
        if (title == null || !title.contains(":")) {
            return title;
        }
        String first = null;
        for (String part : title.split("\\|")) {
            int colon = part.indexOf(':');
            // A part is skipped if it has no colon, or if its prefix is not a 2–3 letter code with
            // optional parts such as en-US.
            if (colon < 0 || !part.substring(0, colon).matches("[A-Za-z]{2,3}([-_][A-Za-z0-9]+)*")) {
                continue;
            }
            String value = part.substring(colon + 1);
            if (first == null) {
                first = value;
            }
            // Only the language is compared: "en:Hi|de:Hallo" gives "Hallo" for German, and "Hi",
            // the first valid part, for French.
            if (locale != null && part.substring(0, colon).equalsIgnoreCase(locale.getLanguage())) {
                return value;
            }
        }
        // "Time: 10:30" has no valid part, so it comes back unchanged.
        return first == null ? title : first;
    }
}
