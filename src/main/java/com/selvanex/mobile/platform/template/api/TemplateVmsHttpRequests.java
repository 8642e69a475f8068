package com.selvanex.mobile.platform.template.api;

import com.selvanex.mobile.platform.httpcore.ServiceFactory;
import com.selvanex.mobile.platform.template.api.model.SpecificTemplateGroupResponse;
import com.selvanex.mobile.platform.template.api.model.TemplateCenterResponse;

import org.json.JSONObject;

import unnamed.rqu;
import unnamed.rrh;
import com.selvanex.mobile.platform.httpcore.RequestBodyBuilder;
import com.selvanex.mobile.platform.util.Logger;

/**
 * Same wrapper shape as TemplateHttpRequests, but through TemplateVMSApi. Anything thrown while
 * building the call is logged and returned as rrh.a(e).
 */
public class TemplateVmsHttpRequests {

    private static final String TAG = "b";

    /**
     * ServiceFactory and the body builder get the name /api/rest/tc/getTemplateGroupListByModel,
     * while getTemplateCenter itself is declared under getCate.
     */
    public static rrh<TemplateCenterResponse> fetchTemplateCenter(JSONObject content) {
        Logger.d("AIVideoHttpCore", TAG + "->/api/rest/tc/getTemplateGroupListByModel->content=" + content);
        try {
            return ServiceFactory.create(TemplateVMSApi.class, "/api/rest/tc/getTemplateGroupListByModel").getTemplateCenter(
                    RequestBodyBuilder.build("/api/rest/tc/getTemplateGroupListByModel", content, false))
                    .b(rqu.b());
        } catch (Exception e) {
            Logger.e("AIVideoHttpCore", TAG + "->/api/rest/tc/getTemplateGroupListByModel->e=" + e.getMessage(), e);
            return rrh.a(e);
        }
    }

    /**
     * Uses the same getDetail name and response type as
     * TemplateHttpRequests.fetchSpecificTemplateGroup, but goes through TemplateVMSApi.
     */
    public static rrh<SpecificTemplateGroupResponse> fetchSpecificSizeTemplateGroup(JSONObject content) {
        Logger.d("AIVideoHttpCore", TAG + "->getDetail->content=" + content);
        try {
            return ServiceFactory.create(TemplateVMSApi.class, "getDetail").getSpecificSizeTemplateGroup(
                    RequestBodyBuilder.build("getDetail", content, false))
                    .b(rqu.b());
        } catch (Exception e) {
            Logger.e("AIVideoHttpCore", TAG + "->getDetail->e=" + e.getMessage(), e);
            return rrh.a(e);
        }
    }

}
