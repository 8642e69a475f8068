/*
 * Static wrappers that call TemplateVMSApi, borrowing TemplateHttpRequests.queryParams to flatten
 * the JSON content into query parameters. Each one logs the content, builds the service and the
 * query inside one try, schedules the call on the io scheduler, and returns any exception from
 * that setup as an error Observable after logging it.
 */
package com.selvanex.mobile.platform.template.api;

import com.selvanex.mobile.platform.httpcore.ServiceFactory;
import com.selvanex.mobile.platform.template.api.model.SpecificTemplateGroupResponse;
import com.selvanex.mobile.platform.template.api.model.TemplateCenterResponse;

import org.json.JSONObject;

import unnamed.Logger;
import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

public class TemplateVmsHttpRequests {

    private static final String TAG = "b";

    public static Observable<TemplateCenterResponse> fetchTemplateCenter(JSONObject content) {
        Logger.d("AIVideoHttpCore", TAG + "->/api/rest/tc/getTemplateGroupListByModel->content=" + content);
        try {
            // The longer string goes to ServiceFactory, queryParams and the logs; the URL path
            // itself comes from the getCate annotation on getTemplateCenter.
            return ServiceFactory.create(TemplateVMSApi.class, "/api/rest/tc/getTemplateGroupListByModel").getTemplateCenter(
                    TemplateHttpRequests.queryParams("/api/rest/tc/getTemplateGroupListByModel", content, false))
                    .subscribeOn(Schedulers.io());
        } catch (Exception e) {
            Logger.e("AIVideoHttpCore", TAG + "->/api/rest/tc/getTemplateGroupListByModel->e=" + e.getMessage(), e);
            return Observable.error(e);
        }
    }

    public static Observable<SpecificTemplateGroupResponse> fetchSpecificSizeTemplateGroup(JSONObject content) {
        Logger.d("AIVideoHttpCore", TAG + "->getDetail->content=" + content);
        try {
            // Same relative getDetail path and response type as
            // TemplateHttpRequests.fetchSpecificTemplateGroup, but reached through TemplateVMSApi.
            return ServiceFactory.create(TemplateVMSApi.class, "getDetail").getSpecificSizeTemplateGroup(
                    TemplateHttpRequests.queryParams("getDetail", content, false))
                    .subscribeOn(Schedulers.io());
        } catch (Exception e) {
            Logger.e("AIVideoHttpCore", TAG + "->getDetail->e=" + e.getMessage(), e);
            return Observable.error(e);
        }
    }

}
