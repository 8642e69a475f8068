/*
 * Checks for an animated title template: bubble type with sub type 1.
 */
package com.selvanex.mobile.engine.util;

public class TemplateUtils {
    public static boolean isAnimTemplate(long templateId) {
        return com.selvanex.mobile.engine.util.TemplateIdUtils.isAnimatedTemplate(templateId);
    }
}
