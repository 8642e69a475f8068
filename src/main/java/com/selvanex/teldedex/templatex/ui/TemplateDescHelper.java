package com.selvanex.teldedex.templatex.ui;

import com.selvanex.teldedex.templatex.TemplateType;

import unnamed.AppContextProvider;

/**
 * The row title of a template type in the template center.
 */
public class TemplateDescHelper {

    public static String getDescription(TemplateType templateType) {
        int res = templateType.getNameRes();
        return res == -1 ? templateType.getValue() : AppContextProvider.getInstance().getString(res);
    }
}
