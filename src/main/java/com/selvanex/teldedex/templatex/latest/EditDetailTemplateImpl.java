package com.selvanex.teldedex.templatex.latest;

import com.selvanex.teldedex.templatex.TemplateType;

/**
 * Same recent list as the package one, kept under its own key.
 */
public class EditDetailTemplateImpl extends PackageTemplateImpl implements EditDetailTemplate {

    public EditDetailTemplateImpl(int maxCount, TemplateType templateType) {
        super(maxCount, templateType, "edit_detail_");
    }
}
