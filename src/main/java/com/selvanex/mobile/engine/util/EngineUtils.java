/*
 * Both methods give the same formatTtid text, for example 255 becomes 0x00000000000000FF.
 */
package com.selvanex.mobile.engine.util;

public class EngineUtils {
    public static String formatTtid(long templateId) {
        return com.selvanex.mobile.engine.util.TemplateIdUtils.formatTtid(templateId);
    }

    public static String getTemplateCode(long templateId) {
        return com.selvanex.mobile.engine.util.TemplateIdUtils.formatTtid(templateId);
    }
}
