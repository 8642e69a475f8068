/*
 * Lets an application implement TemplateManager by supplying only two lookups: the default
 * getTemplateName and getTemplateId forward to getTemplatePath and getTemplateID, so a template's
 * name here is its path.
 */
package com.selvanex.mobile.engine.listener;

import com.selvanex.mobile.engine.api.TemplateManager;

/** The application's template lookup, as given to the engine configuration. */
public interface IEditTemplateListener extends TemplateManager {
    String getTemplatePath(Long templateId);

    Long getTemplateID(String templatePath);

    @Override
    default String getTemplateName(Long templateId) {
        return getTemplatePath(templateId);
    }

    @Override
    default Long getTemplateId(String templatePath) {
        return getTemplateID(templatePath);
    }
}
