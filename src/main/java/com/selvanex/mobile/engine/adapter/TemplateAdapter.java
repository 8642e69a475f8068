package com.selvanex.mobile.engine.adapter;

import teldedex.engine.base.IQTemplateAdapter;

import com.selvanex.mobile.engine.TemplateUtils;

/** Tells the engine the template file of an id and the id of a file, from the template manager. */
public class TemplateAdapter implements IQTemplateAdapter {
    /** Extension of template files. */
    public static final String engineExtension = ".xyt";

    @Override
    public long getTemplateID(String templateFile) {
        Long id = TemplateUtils.getTemplateId(templateFile);
        return id == null ? 0 : id;
    }

    @Override
    public String getTemplateFile(long templateId) {
        return TemplateUtils.getTemplateName(templateId);
    }
}
