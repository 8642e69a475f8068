/*
 * Gives the same text as TemplateIdUtils.formatTtid.
 */
package com.selvanex.mobile.engine.util;

public class EngineTemplateUtils {
    public static String toTemplateCode(long templateId) {
        return com.selvanex.mobile.engine.util.TemplateIdUtils.formatTtid(templateId);
    }
}
