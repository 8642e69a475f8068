package com.selvanex.mobile.platform.template.api;

import com.selvanex.mobile.platform.template.api.model.ProjectTemplateCategoryResponse;
import com.selvanex.mobile.platform.template.api.model.ProjectTemplateItem;
import com.selvanex.mobile.platform.template.api.model.ProjectUpdateStatus;
import com.selvanex.mobile.platform.template.api.model.SpecificProjectTemplateGroupResponse;

import unnamed.rrh;
import unnamed.rxu;
import unnamed.ryi;
import unnamed.slh;

/**
 * Template-center endpoints. Every call takes a request body built by the caller, and every path
 * starts with a slash.
 */
public interface ProjectTemplateApi {

    @ryi(a = "/api/rest/sc/vcc/getProjectTemplateList")
    rrh<SpecificProjectTemplateGroupResponse> getTemplateCenterSpecific(@rxu slh content);

    @ryi(a = "/api/rest/sc/vcc/getTemplateClassificationList")
    rrh<ProjectTemplateCategoryResponse> getTemplateCenterCategory(@rxu slh content);

    @ryi(a = "/api/rest/sc/vcc/getLatestClassificationTabList")
    rrh<ProjectTemplateItem<ProjectUpdateStatus>> getTemplateUpdateStatus(@rxu slh content);

    @ryi(a = "/api/rest/sc/vcc/getProjectTemplateById")
    rrh<ProjectTemplateItem<SpecificProjectTemplateGroupResponse.DataBean.Data>> getTemplateData(@rxu slh content);

}
