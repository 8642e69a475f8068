package com.selvanex.teldedex.templatex.data;

import com.selvanex.teldedex.templatex.TemplateType;
import com.selvanex.teldedex.templatex.callback.TemplateLoadCallback;
import com.selvanex.teldedex.templatex.db.entity.QETemplateInfo;
import com.selvanex.teldedex.templatex.db.entity.QETemplatePackage;

import java.util.List;

/**
 * The template queries offered to the editor boards.
 */
public interface TemplateDataSource {

    void loadPackages(TemplateType templateType, TemplateLoadCallback<List<QETemplatePackage>> callback);

    void loadTemplates(TemplateType templateType, TemplateLoadCallback<List<QETemplateInfo>> callback);
}
