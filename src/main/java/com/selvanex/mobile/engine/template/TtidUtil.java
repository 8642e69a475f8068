/*
 * Formats a template id with TemplateIdUtils.formatTtid.
 */
package com.selvanex.mobile.engine.template;

public class TtidUtil {
    public static String toTtidHex(long templateId) {
        return com.selvanex.mobile.engine.util.TemplateIdUtils.formatTtid(templateId);
    }
}
