/*
 * Formats a template id with TemplateIdUtils.formatTtid.
 */
package com.selvanex.mobile.engine.template;

public class TemplateIdUtil {
    public static String toTtid(long templateId) {
        return com.selvanex.mobile.engine.util.TemplateIdUtils.formatTtid(templateId);
    }
}
