package com.selvanex.mobile.engine.text;

import org.json.JSONObject;

import java.util.Iterator;
import java.util.Locale;

public class TitleUtils {
    /**
     * A template title for the locale. Titles with several languages are a JSON object keyed by
     * locale ("zh_CN", "en", ...); the full locale is tried first, then the language, then English,
     * then any entry. Any other title is returned as it is.
     */
    public static String getLocalizedTitle(String title, Locale locale) {
        if (title == null || !title.trim().startsWith("{")) {
            return title;
        }
        try {
            JSONObject json = new JSONObject(title);
            if (locale != null) {
                String full = locale.getLanguage() + "_" + locale.getCountry();
                if (json.has(full)) {
                    return json.optString(full);
                }
                if (json.has(locale.getLanguage())) {
                    return json.optString(locale.getLanguage());
                }
            }
            if (json.has("en")) {
                return json.optString("en");
            }
            Iterator<String> keys = json.keys();
            return keys.hasNext() ? json.optString(keys.next()) : "";
        } catch (Exception e) {
            return title;
        }
    }
}
