package com.selvanex.teldedex.templatex.repository;

import com.selvanex.mobile.component.template.model.XytInfo;
import com.selvanex.teldedex.templatex.TemplateType;

import java.util.List;

/**
 * The template packages of the store; TemplateManager holds one instance.
 */
public interface PackageRepository {

    /** The installed templates of one type. */
    List<XytInfo> getXytInfoList(TemplateType templateType);
}
