package com.selvanex.mobile.engine.project.theme;

import com.selvanex.mobile.engine.project.theme.text.ThemeTextProvider;

import java.util.Locale;

public class ThemeTextTranslator {
    private ThemeTextProvider provider;

    public void setUserInfo(ThemeTextProvider provider) {
        this.provider = provider;
    }

    /**
     * A theme title whose text is a field name ("title", "nickname", "creator" ...) shows the
     * provider's text for it; any other text stays as it is.
     */
    public String translate(String text) {
        if (provider == null || text == null) {
            return text;
        }
        String key = text.trim().toLowerCase(Locale.US);
        String value;
        switch (key) {
            case "title": value = provider.getTitle(); break;
            case "subtitle": value = provider.getSubtitle(); break;
            case "description": value = provider.getDescription(); break;
            case "author": value = provider.getAuthorName(); break;
            case "creator": value = provider.getCreatorText(); break;
            case "nickname": value = provider.getNicknameText(); break;
            case "signature": value = provider.getNicknameSignature(); break;
            default: value = null; break;
        }
        return value == null ? text : value;
    }
}
