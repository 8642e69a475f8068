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

import unnamed.rrh;
import unnamed.rro;
import unnamed.rxu;
import unnamed.rxz;
import unnamed.ryi;
import unnamed.ryo;
import unnamed.ryr;
import unnamed.slh;

/**
 * Request declarations for templates and audio. Most calls pass their parameters as a query map.
 * searchTemplate(host, content), searchTemplate(content) and updateAudioInfoById take a request
 * body instead. The paths are not written uniformly: some start with a slash and some don't.
 */
public interface TemplateApi {

    /**
     * getCate and getDetail are bare names, unlike the api/rest paths below. TemplateVMSApi
     * declares the same two names, and its getCate returns TemplateCenterResponse instead.
     */
    @rxz(a = "getCate")
    rrh<TemplateGroupListResponse> getTemplateGroupList(@ryo Map<String, Object> query);

    @rxz(a = "getDetail")
    rrh<SpecificTemplateGroupResponse> getSpecificTemplateGroup(@ryo Map<String, Object> query);

    @rxz(a = "api/rest/tc/getTemplateClassList")
    rrh<TemplateClassListResponse> getTemplateClassList(@ryo Map<String, Object> query);

    @rxz(a = "api/rest/tc/getTemplateRollList")
    rrh<TemplateRollListResponse> getTemplateRollList(@ryo Map<String, Object> query);

    @rxz(a = "api/rest/tc/getSpecificTemplateRoll")
    rrh<SpecificTemplateRollResponse> getSpecificTemplateRoll(@ryo Map<String, Object> query);

    @rxz(a = "api/rest/tc/getTemplateInfoListV3")
    rrh<TemplateInfoListV3Response> getTemplateInfoListV3(@ryo Map<String, Object> query);

    @rxz(a = "api/rest/tc/getSpecificTemplateInfoV2")
    rrh<SpecificTemplateInfoV2Response> getSpecificTemplateInfoV2(@ryo Map<String, Object> query);

    @rxz(a = "api/rest/tc/getSpecificTemplateInfo")
    rrh<SpecificTemplateInfoResponse> getSpecificTemplateInfo(@ryo Map<String, Object> query);

    @rxz(a = "api/rest/tc/getAudioInfoList")
    rrh<AudioInfoListResponse> getAudioInfoList(@ryo Map<String, Object> query);

    @rxz(a = "api/rest/tc/getAudioInfoListWithFuzzyMatch")
    rrh<AudioInfoListWithFuzzyMatchResponse> getAudioInfoListWithFuzzyMatch(@ryo Map<String, Object> query);

    @rxz(a = "api/rest/tc/getAudioClassList")
    rrh<AudioClassListResponse> getAudioClassList(@ryo Map<String, Object> query);

    @rxz(a = "api/rest/tc/getAudioInfoClassList")
    rrh<AudioInfoClassListResponse> getAudioInfoClassList(@ryo Map<String, Object> query);

    @rxz(a = "/api/rest/tc/getCustomCaptions")
    rrh<CustomCaptionsResp> getCustomCaptions(@ryo Map<String, Object> query);

    @rxz(a = "/api/rest/tc/searchTemplate")
    rrh<TemplateSearchResponse> searchTemplate(@ryo Map<String, Object> query);

    /**
     * This overload has no fixed path, so the caller passes the full address.
     * searchTemplateClassList builds it by joining a base url with
     * api/rest/tc/audio/country/search. This overload and the one taking a query map have
     * different response types.
     */
    @ryi
    rro<TemplateSearchResponse1> searchTemplate(@ryr String host, @rxu slh content);

    @rxz(a = "/api/rest/tc/getSearchKeyword")
    rrh<TemplateSearchKeyResponse> getSearchKeyWord(@ryo Map<String, Object> query);

    @rxz(a = "api/rest/tc/getAudioInfoRecommendList")
    rrh<AudioInfoRecommendListResponse> getAudioInfoRecommendList(@ryo Map<String, Object> query);

    @rxz(a = "/api/rest/tc/getTemplateByTtid")
    rrh<TemplateByTTidResponse> getTemplateByTtid(@ryo Map<String, Object> query);

    @rxz(a = "/api/rest/tc/getTemplateGroupNewCount")
    rrh<TemplateGroupNewCountResp> getTemplateGroupNewCount(@ryo Map<String, Object> query);

    /**
     * The fixed-path form of the search. searchTemplateClassList uses it when no base url is given
     * and appends this same path when one is.
     */
    @ryi(a = "api/rest/tc/audio/country/search")
    rro<TemplateSearchResponse1> searchTemplate(@rxu slh content);

    @ryi(a = "/api/rest/tc/updateAudioInfoById")
    rrh<UpdateAudioResponse> updateAudioInfoById(@rxu slh content);

}
