/*
 * Turns template ids into text. All three methods pass the id to formatTtid of the util package's
 * TemplateIdUtils, whatever their names say.
 */
package com.selvanex.mobile.engine.utils;

public class TemplateIdUtils {
    public static String formatTtid(Long templateId) {
        return com.selvanex.mobile.engine.util.TemplateIdUtils.formatTtid(templateId);
    }

    public static String toTemplateIdString(long templateId) {
        return com.selvanex.mobile.engine.util.TemplateIdUtils.formatTtid(templateId);
    }

    public static String ttidToHexString(long templateId) {
        return com.selvanex.mobile.engine.util.TemplateIdUtils.formatTtid(templateId);
    }
}
