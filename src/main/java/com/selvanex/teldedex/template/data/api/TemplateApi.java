package com.selvanex.teldedex.template.data.api;

import com.selvanex.teldedex.template.data.api.model.SearchAudioInfo;
import com.selvanex.teldedex.template.data.api.model.TemplateAudioCategoryList;
import com.selvanex.teldedex.template.data.api.model.TemplateAudioInfoList;
import com.selvanex.teldedex.template.data.api.model.TemplateCategoryInfo;
import com.selvanex.teldedex.template.data.api.model.TemplateDownloadInfo;
import com.selvanex.teldedex.template.data.api.model.TemplatePackageInfoList;
import com.selvanex.teldedex.template.data.api.model.TemplateResponseInfo;
import com.selvanex.teldedex.template.data.api.model.TemplateResponseList;
import com.selvanex.teldedex.template.data.api.model.TemplateResponseRoll;
import com.selvanex.teldedex.template.data.api.model.TemplateResponseScene;
import com.selvanex.teldedex.template.data.api.model.TemplateSceneTemplateList;

import java.util.List;
import java.util.Map;

import unnamed.JsonParams;
import unnamed.Observable4;
import unnamed.Body;
import unnamed.GET;
import unnamed.ApiPath;
import unnamed.QueryMap;
import unnamed.ApiResponse2;
import unnamed.RequestBody;

/**
 * Each call takes its query parameters as one map flagged encoded, so callers put keys and values
 * in already in their final encoded form. Most replies come wrapped in ApiResponse2; the calls
 * noted below do not.
 */
public interface TemplateApi {
    @GET(value = "ta")
    Observable4<ApiResponse2<List<TemplateCategoryInfo>>> getTemplateCategoryList(@QueryMap(encoded = true) Map<String, String> map);

    @GET(value = "ts")
    Observable4<ApiResponse2<TemplatePackageInfoList>> getTemplatePackageList(@QueryMap(encoded = true) Map<String, String> map);

    @GET(value = "tg")
    Observable4<ApiResponse2<TemplateResponseInfo>> getSpecifiedCategoryTemplate(@QueryMap(encoded = true) Map<String, String> map);

    @GET(value = "tr")
    Observable4<ApiResponse2<TemplateResponseList>> getSpecifiedCategoryPushTemplateList(@QueryMap(encoded = true) Map<String, String> map);

    @GET(value = "tu")
    Observable4<ApiResponse2<TemplateResponseList>> getSpecifiedPackageTemplateList(@QueryMap(encoded = true) Map<String, String> map);

    /**
     * Unlike the neighbouring list calls, this reply is a bare list with no ApiResponse2 wrapper,
     * and so is the roll list below.
     */
    @GET(value = "tb")
    Observable4<List<TemplateResponseInfo>> getSpecifiedTemplateList(@QueryMap(encoded = true) Map<String, String> map);

    @GET(value = "tz")
    Observable4<List<TemplateResponseRoll>> getSpecifiedCategoryTemplateRoll(@QueryMap(encoded = true) Map<String, String> map);

    @GET(value = "th")
    Observable4<ApiResponse2<TemplateResponseScene>> getSpecifiedCategoryScene(@QueryMap(encoded = true) Map<String, String> map);

    @GET(value = "ti")
    Observable4<ApiResponse2<TemplateSceneTemplateList>> getSpecifiedCategorySceneTemplateList(@QueryMap(encoded = true) Map<String, String> map);

    @GET(value = "tza")
    Observable4<ApiResponse2<TemplateResponseRoll>> getSpecifiedCategoryRollTemplate(@QueryMap(encoded = true) Map<String, String> map);

    /**
     * The download info comes back unwrapped, while the matching confirmation under "td" is
     * wrapped in ApiResponse2.
     */
    @GET(value = "tc")
    Observable4<TemplateDownloadInfo> getTemplateDownloadInfo(@QueryMap(encoded = true) Map<String, String> map);

    @GET(value = "td")
    Observable4<ApiResponse2<String>> confirmTemplateDownload(@QueryMap(encoded = true) Map<String, String> map);

    @GET(value = "tac")
    Observable4<ApiResponse2<TemplateAudioInfoList>> getRecommendAudioList(@QueryMap(encoded = true) Map<String, String> map);

    @GET(value = "getCate")
    Observable4<ApiResponse2<TemplateAudioCategoryList>> getAudioCategoryList(@QueryMap(encoded = true) Map<String, String> map);

    @GET(value = "getDetail")
    Observable4<ApiResponse2<TemplateAudioInfoList>> getSpecifiedCategoryAudioList(@QueryMap(encoded = true) Map<String, String> map);

    @GET(value = "searchaudio")
    Observable4<ApiResponse2<List<SearchAudioInfo>>> searchAudio(@QueryMap(encoded = true) Map<String, String> map);

    /**
     * The only call here that sends a request body rather than a query map. It is declared with
     * ApiPath instead of GET and replies with plain JsonParams.
     */
    @ApiPath(value = "updateAudioInfoDownCount")
    Observable4<JsonParams> updateAudioDownCount(@Body RequestBody requestBody);
}
