/*
 * Retrofit interface for the relative getCate and getDetail GET paths with query maps, reading
 * getCate into TemplateCenterResponse rather than the group-list type TemplateApi uses.
 */
package com.selvanex.mobile.platform.template.api;

import com.selvanex.mobile.platform.template.api.model.SpecificTemplateGroupResponse;
import com.selvanex.mobile.platform.template.api.model.TemplateCenterResponse;

import java.util.Map;

import io.reactivex.Observable;
import retrofit2.http.GET;
import retrofit2.http.QueryMap;

public interface TemplateVMSApi {

    @GET(value = "getCate")
    Observable<TemplateCenterResponse> getTemplateCenter(@QueryMap Map<String, Object> query);

    @GET(value = "getDetail")
    Observable<SpecificTemplateGroupResponse> getSpecificSizeTemplateGroup(@QueryMap Map<String, Object> query);

}
