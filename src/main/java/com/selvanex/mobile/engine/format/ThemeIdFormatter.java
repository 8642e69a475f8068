/*
 * Formats a primitive theme id through the same TemplateIdUtils.formatTtid call.
 */
package com.selvanex.mobile.engine.format;

public class ThemeIdFormatter {
    public static String formatThemeId(long templateId) {
        return com.selvanex.mobile.engine.util.TemplateIdUtils.formatTtid(templateId);
    }
}
