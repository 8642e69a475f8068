/*
 * Contract for recording added template packages with their templates, and for reading them back
 * as ordered maps keyed by group code.
 */
package com.selvanex.teldedex.templatex.added;

import com.selvanex.teldedex.templatex.db.entity.QETemplateInfo;
import com.selvanex.teldedex.templatex.db.entity.QETemplatePackage;

import java.util.LinkedHashMap;

public interface TemplateAdded {

    void add(QETemplatePackage entity,QETemplateInfo info);

    LinkedHashMap<String,QETemplatePackage> getPackageMap();

    LinkedHashMap<String, LinkedHashMap<String,QETemplateInfo>> getPackageDetailMap();
}
