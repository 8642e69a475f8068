package com.selvanex.teldedex.templatex.data;

import com.selvanex.teldedex.templatex.TemplateType;
import com.selvanex.teldedex.templatex.callback.TemplateLoadCallback;
import com.selvanex.teldedex.templatex.db.entity.QETemplateInfo;
import com.selvanex.teldedex.templatex.db.entity.QETemplatePackage;

import java.util.List;

/**
 * Loads template groups and templates from the template server, keeping what it got in the local
 * store so that a failed request can still answer from it.
 */
public interface TemplateProvider {

    void setConfig(TemplateConfig config);

    void loadPackages(TemplateType templateType, TemplateLoadCallback<List<QETemplatePackage>> callback);

    void loadTemplates(TemplateType templateType, TemplateLoadCallback<List<QETemplateInfo>> callback);

    void loadTemplatePage(String groupCode, int page, int pageSize, TemplateLoadCallback<List<QETemplateInfo>> callback);

    void loadTemplate(String templateCode, TemplateLoadCallback<QETemplateInfo> callback);

    QETemplateInfo getTemplateInfo(TemplateType templateType, long ttid);
}
