/*
 * Retrofit interface for four project-template POST endpoints, each taking a prebuilt RequestBody
 * and returning an RxJava Observable of the parsed response. Every path starts with a slash, so
 * Retrofit resolves it against the host root of the base URL, not under any path segment the base
 * URL carries.
 */
package com.selvanex.mobile.platform.template.api;

import com.selvanex.mobile.platform.template.api.model.ProjectTemplateCategoryResponse;
import com.selvanex.mobile.platform.template.api.model.ProjectTemplateItem;
import com.selvanex.mobile.platform.template.api.model.ProjectUpdateStatus;
import com.selvanex.mobile.platform.template.api.model.SpecificProjectTemplateGroupResponse;

import io.reactivex.Observable;
import okhttp3.RequestBody;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface ProjectTemplateApi {

    @POST(value = "/api/rest/sc/vcc/getProjectTemplateList")
    Observable<SpecificProjectTemplateGroupResponse> getTemplateCenterSpecific(@Body RequestBody content);

    @POST(value = "/api/rest/sc/vcc/getTemplateClassificationList")
    Observable<ProjectTemplateCategoryResponse> getTemplateCenterCategory(@Body RequestBody content);

    @POST(value = "/api/rest/sc/vcc/getLatestClassificationTabList")
    Observable<ProjectTemplateItem<ProjectUpdateStatus>> getTemplateUpdateStatus(@Body RequestBody content);

    /**
     * The by-id lookup reuses the nested Data type of the list response, wrapped in the generic
     * ProjectTemplateItem.
     */
    @POST(value = "/api/rest/sc/vcc/getProjectTemplateById")
    Observable<ProjectTemplateItem<SpecificProjectTemplateGroupResponse.DataBean.Data>> getTemplateData(@Body RequestBody content);

}
