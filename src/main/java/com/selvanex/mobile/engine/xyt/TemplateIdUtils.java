/*
 * Forwards to the util package's TemplateIdUtils: toTemplateHexId returns formatTtid's result and
 * isAnimatedSubtitle returns isAnimatedTemplate's.
 */
package com.selvanex.mobile.engine.xyt;

public class TemplateIdUtils {
    public static String toTemplateHexId(long templateId) {
        return com.selvanex.mobile.engine.util.TemplateIdUtils.formatTtid(templateId);
    }

    public static boolean isAnimatedSubtitle(long templateId) {
        return com.selvanex.mobile.engine.util.TemplateIdUtils.isAnimatedTemplate(templateId);
    }
}
