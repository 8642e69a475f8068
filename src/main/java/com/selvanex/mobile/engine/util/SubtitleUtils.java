/*
 * Animated text means a bubble template of sub type 1.
 */
package com.selvanex.mobile.engine.util;

public class SubtitleUtils {
    public static boolean isAnimatedText(long templateId) {
        return com.selvanex.mobile.engine.util.TemplateIdUtils.isAnimatedTemplate(templateId);
    }
}
