/*
 * Gives a template id as 0x plus 16 upper-case hex digits.
 */
package com.selvanex.mobile.engine.util;

public class EngineIdUtils {
    public static String toIdString(long templateId) {
        return com.selvanex.mobile.engine.util.TemplateIdUtils.formatTtid(templateId);
    }
}
