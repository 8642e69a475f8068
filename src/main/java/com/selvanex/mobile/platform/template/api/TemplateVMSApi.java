package com.selvanex.mobile.platform.template.api;

import com.selvanex.mobile.platform.template.api.model.SpecificTemplateGroupResponse;
import com.selvanex.mobile.platform.template.api.model.TemplateCenterResponse;

import java.util.Map;

import unnamed.rrh;
import unnamed.rxz;
import unnamed.ryo;

/**
 * Shares the getCate and getDetail names with TemplateApi. getDetail returns the same type here,
 * but getCate maps to TemplateCenterResponse.
 */
public interface TemplateVMSApi {

    @rxz(a = "getCate")
    rrh<TemplateCenterResponse> getTemplateCenter(@ryo Map<String, Object> query);

    @rxz(a = "getDetail")
    rrh<SpecificTemplateGroupResponse> getSpecificSizeTemplateGroup(@ryo Map<String, Object> query);

}
