/*
 * Turns a template id into text through the util package's formatTtid.
 */
package com.selvanex.mobile.engine.utils;

public class TtidHelper {
    public static String getTtid(long templateId) {
        return com.selvanex.mobile.engine.util.TemplateIdUtils.formatTtid(templateId);
    }
}
