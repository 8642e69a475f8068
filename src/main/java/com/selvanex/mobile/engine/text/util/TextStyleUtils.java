/*
 * Checks that a style file's template id is a bubble template (type 9) of sub type 2; a null path
 * or a null id gives false.
 */
package com.selvanex.mobile.engine.text.util;

import teldedex.engine.base.QStyle;

import com.selvanex.mobile.engine.TemplateUtils;

public class TextStyleUtils {
    /** Vertical text needs a title template of sub type 2. */
    public static Boolean isVerticalTextSupported(String stylePath) {
        Long id = stylePath == null ? null : TemplateUtils.getTemplateId(stylePath);
        return id != null && com.selvanex.mobile.engine.util.TemplateIdUtils.isBubbleTemplate(id) && QStyle.QTemplateIDUtils.getTemplateSubType(id) == 2;
    }
}
