/*
 * Gives the id as 0x plus 16 upper-case hex digits.
 */
package com.selvanex.mobile.engine.util;

public class TtidConverter {
    public static String toHexCode(long templateId) {
        return com.selvanex.mobile.engine.util.TemplateIdUtils.formatTtid(templateId);
    }
}
