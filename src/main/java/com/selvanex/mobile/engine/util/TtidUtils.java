/*
 * Both methods give the same formatTtid text, and a negative id such as -1 comes out as
 * 0xFFFFFFFFFFFFFFFF.
 */
package com.selvanex.mobile.engine.util;

public class TtidUtils {
    public static String formatTtid(long templateId) {
        return com.selvanex.mobile.engine.util.TemplateIdUtils.formatTtid(templateId);
    }

    public static String toTemplateCode(long templateId) {
        return com.selvanex.mobile.engine.util.TemplateIdUtils.formatTtid(templateId);
    }
}
