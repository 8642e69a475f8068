/*
 * Retrofit interface for template, audio, caption and search endpoints. Most are GET calls whose
 * parameters come from a flat map that Retrofit encodes as query-string pairs;
 * TemplateHttpRequests builds those maps with queryParams. Three POST calls take a ready
 * RequestBody instead. Relative paths such as getCate resolve under the base URL's path, while
 * paths starting with a slash replace that path with the host root, so the form a method uses
 * decides where its request lands. Every method returns an RxJava Observable or Single, and
 * nothing is sent until one is subscribed.
 */
package com.selvanex.mobile.platform.template.api;

import com.selvanex.mobile.platform.template.api.model.AudioClassListResponse;
import com.selvanex.mobile.platform.template.api.model.AudioInfoClassListResponse;
import com.selvanex.mobile.platform.template.api.model.AudioInfoListResponse;
import com.selvanex.mobile.platform.template.api.model.AudioInfoListWithFuzzyMatchResponse;
import com.selvanex.mobile.platform.template.api.model.AudioInfoRecommendListResponse;
import com.selvanex.mobile.platform.template.api.model.CustomCaptionsResp;
import com.selvanex.mobile.platform.template.api.model.SpecificTemplateGroupResponse;
import com.selvanex.mobile.platform.template.api.model.SpecificTemplateInfoResponse;
import com.selvanex.mobile.platform.template.api.model.SpecificTemplateInfoV2Response;
import com.selvanex.mobile.platform.template.api.model.SpecificTemplateRollResponse;
import com.selvanex.mobile.platform.template.api.model.TemplateByTTidResponse;
import com.selvanex.mobile.platform.template.api.model.TemplateClassListResponse;
import com.selvanex.mobile.platform.template.api.model.TemplateGroupListResponse;
import com.selvanex.mobile.platform.template.api.model.TemplateGroupNewCountResp;
import com.selvanex.mobile.platform.template.api.model.TemplateInfoListV3Response;
import com.selvanex.mobile.platform.template.api.model.TemplateRollListResponse;
import com.selvanex.mobile.platform.template.api.model.TemplateSearchKeyResponse;
import com.selvanex.mobile.platform.template.api.model.TemplateSearchResponse;
import com.selvanex.mobile.platform.template.api.model.TemplateSearchResponse1;
import com.selvanex.mobile.platform.template.api.model.UpdateAudioResponse;

import java.util.Map;

import io.reactivex.Observable;
import io.reactivex.Single;
import okhttp3.RequestBody;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

public interface TemplateApi {

    /**
     * The bare name getCate resolves relative to the base URL of the service instance;
     * TemplateVMSApi declares the same path with a different response type.
     */
    @GET(value = "getCate")
    Observable<TemplateGroupListResponse> getTemplateGroupList(@QueryMap Map<String, Object> query);

    @GET(value = "getDetail")
    Observable<SpecificTemplateGroupResponse> getSpecificTemplateGroup(@QueryMap Map<String, Object> query);

    @GET(value = "api/rest/tc/getTemplateClassList")
    Observable<TemplateClassListResponse> getTemplateClassList(@QueryMap Map<String, Object> query);

    @GET(value = "api/rest/tc/getTemplateRollList")
    Observable<TemplateRollListResponse> getTemplateRollList(@QueryMap Map<String, Object> query);

    @GET(value = "api/rest/tc/getSpecificTemplateRoll")
    Observable<SpecificTemplateRollResponse> getSpecificTemplateRoll(@QueryMap Map<String, Object> query);

    @GET(value = "api/rest/tc/getTemplateInfoListV3")
    Observable<TemplateInfoListV3Response> getTemplateInfoListV3(@QueryMap Map<String, Object> query);

    @GET(value = "api/rest/tc/getSpecificTemplateInfoV2")
    Observable<SpecificTemplateInfoV2Response> getSpecificTemplateInfoV2(@QueryMap Map<String, Object> query);

    @GET(value = "api/rest/tc/getSpecificTemplateInfo")
    Observable<SpecificTemplateInfoResponse> getSpecificTemplateInfo(@QueryMap Map<String, Object> query);

    @GET(value = "api/rest/tc/getAudioInfoList")
    Observable<AudioInfoListResponse> getAudioInfoList(@QueryMap Map<String, Object> query);

    @GET(value = "api/rest/tc/getAudioInfoListWithFuzzyMatch")
    Observable<AudioInfoListWithFuzzyMatchResponse> getAudioInfoListWithFuzzyMatch(@QueryMap Map<String, Object> query);

    @GET(value = "api/rest/tc/getAudioClassList")
    Observable<AudioClassListResponse> getAudioClassList(@QueryMap Map<String, Object> query);

    @GET(value = "api/rest/tc/getAudioInfoClassList")
    Observable<AudioInfoClassListResponse> getAudioInfoClassList(@QueryMap Map<String, Object> query);

    /**
     * This and the other slash-prefixed paths drop any path segment of the base URL, unlike the
     * relative api/rest/tc paths above.
     */
    @GET(value = "/api/rest/tc/getCustomCaptions")
    Observable<CustomCaptionsResp> getCustomCaptions(@QueryMap Map<String, Object> query);

    @GET(value = "/api/rest/tc/searchTemplate")
    Observable<TemplateSearchResponse> searchTemplate(@QueryMap Map<String, Object> query);

    @POST
    Single<TemplateSearchResponse1> searchTemplate(@Url String host, @Body RequestBody content);

    @GET(value = "/api/rest/tc/getSearchKeyword")
    Observable<TemplateSearchKeyResponse> getSearchKeyWord(@QueryMap Map<String, Object> query);

    @GET(value = "api/rest/tc/getAudioInfoRecommendList")
    Observable<AudioInfoRecommendListResponse> getAudioInfoRecommendList(@QueryMap Map<String, Object> query);

    @GET(value = "/api/rest/tc/getTemplateByTtid")
    Observable<TemplateByTTidResponse> getTemplateByTtid(@QueryMap Map<String, Object> query);

    @GET(value = "/api/rest/tc/getTemplateGroupNewCount")
    Observable<TemplateGroupNewCountResp> getTemplateGroupNewCount(@QueryMap Map<String, Object> query);

    @POST(value = "api/rest/tc/audio/country/search")
    Single<TemplateSearchResponse1> searchTemplate(@Body RequestBody content);

    /**
     * The update sends its fields as a POST body rather than as a query map.
     */
    @POST(value = "/api/rest/tc/updateAudioInfoById")
    Observable<UpdateAudioResponse> updateAudioInfoById(@Body RequestBody content);

}
