/*
 * Formats a template id by passing it unchanged to TemplateIdUtils.formatTtid.
 */
package com.selvanex.mobile.engine.format;

public class TemplateIdFormatter {
    public static String formatTemplateId(Long templateId) {
        return com.selvanex.mobile.engine.util.TemplateIdUtils.formatTtid(templateId);
    }
}
