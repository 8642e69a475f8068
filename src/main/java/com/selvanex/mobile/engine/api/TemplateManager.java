package com.selvanex.mobile.engine.api;

/** The application's templates, as the engine looks them up. */
public interface TemplateManager {
    String getTemplateName(Long templateId);

    Long getTemplateId(String templatePath);

    String getTemplateExternalFile(long templateId, int type, int groupCode);
}
