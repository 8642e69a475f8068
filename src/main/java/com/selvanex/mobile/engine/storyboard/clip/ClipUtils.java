/*
 * Reads the storyboard's theme property and, when it is a string path, looks up its template id
 * with TemplateUtils, returning 0 for a null storyboard, a non-string value or no id.
 */
package com.selvanex.mobile.engine.storyboard.clip;

import teldedex.engine.storyboard.QStoryboard;

import com.selvanex.mobile.engine.TemplateUtils;

/** The theme of a storyboard: property 16391 holds its template file. */
public class ClipUtils {
    public static long getThemeId(QStoryboard storyboard) {
        Object path = storyboard == null ? null : storyboard.getProperty(QStoryboard.PROP_THEME);
        if (!(path instanceof String)) {
            return 0;
        }
        Long id = TemplateUtils.getTemplateId((String) path);
        return id == null ? 0 : id;
    }
}
