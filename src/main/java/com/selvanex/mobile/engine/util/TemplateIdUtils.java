package com.selvanex.mobile.engine.util;

import teldedex.engine.base.QStyle;

import java.util.Locale;

/** Template ids and their text form. */
public class TemplateIdUtils {
    /** The id as the template records write it: 0x and 16 hex digits. */
    public static String formatTtid(long templateId) {
        return String.format(Locale.US, "0x%016X", templateId);
    }

    public static String formatTemplateId(long templateId) {
        return formatTtid(templateId);
    }

    public static String toIdString(long templateId) {
        return formatTtid(templateId);
    }

    public static String toTtidString(long templateId) {
        return formatTtid(templateId);
    }

    /** Bubble (title) templates have type 9 in their top byte. */
    public static boolean isBubbleTemplate(Long templateId) {
        return templateId != null && QStyle.QTemplateIDUtils.getTemplateType(templateId) == TYPE_BUBBLE;
    }

    /** Animated title templates are bubble templates of sub type 1. */
    public static boolean isAnimatedTemplate(long templateId) {
        return isBubbleTemplate(templateId) && QStyle.QTemplateIDUtils.getTemplateSubType(templateId) == 1;
    }

    public static final int TYPE_BUBBLE = 9;
}
