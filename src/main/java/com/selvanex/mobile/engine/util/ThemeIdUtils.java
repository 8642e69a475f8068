/*
 * Writes a template id in formatTtid's 0x-prefixed hex form.
 */
package com.selvanex.mobile.engine.util;

public class ThemeIdUtils {
    public static String toHexId(long templateId) {
        return com.selvanex.mobile.engine.util.TemplateIdUtils.formatTtid(templateId);
    }
}
