/*
 * Forwards date formatting to the ThemeBuilder class in the util package.
 */
package com.selvanex.mobile.engine.project.theme;

import java.util.Date;

public class ThemeBuilder {
    public static String formatDate(Date date) {
        return com.selvanex.mobile.engine.project.util.ThemeBuilder.formatDate(date);
    }
}
