/*
 * Declares the Retrofit service for template, scene, roll, audio and download requests, each
 * returning an RxJava Single that runs its request when subscribed. Every GET method takes all its
 * parameters as one query map marked encoded, so Retrofit sends keys and values as given, and
 * callers must percent-encode them first. The static helper builds such a map itself, obtains a
 * service instance through ServiceFactory and calls the package list. updateAudioDownCount is the
 * only POST and sends a body the caller has already built.
 */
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
import unnamed.ApiResponse2;
import io.reactivex.Single;
import okhttp3.RequestBody;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

public interface TemplateApi {

    /**
     * The template packages of a model ("vms_template_theme") in a language ("" for the server's
     * default), from the template server.
     */
    static Single<ApiResponse2<TemplatePackageInfoList>> requestPackages(String lang, String model) {
        // A HashMap gives no fixed order, so the two parameters may reach the URL in either order;
        // the server must not rely on it.
        Map<String, String> query = new java.util.HashMap<>();
        query.put("model", model);
        query.put("lang", lang);
        // A new service instance is created on each call, with the string "ts" as the second
        // factory argument, the same string that serves as the path of getTemplatePackageList.
        return com.selvanex.mobile.platform.httpcore.ServiceFactory.create(TemplateApi.class, "ts").getTemplatePackageList(query);
    }
    @GET(value = "ta")
    Single<ApiResponse2<List<TemplateCategoryInfo>>> getTemplateCategoryList(@QueryMap(encoded = true) Map<String, String> map);

    @GET(value = "ts")
    Single<ApiResponse2<TemplatePackageInfoList>> getTemplatePackageList(@QueryMap(encoded = true) Map<String, String> map);

    @GET(value = "tg")
    Single<ApiResponse2<TemplateResponseInfo>> getSpecifiedCategoryTemplate(@QueryMap(encoded = true) Map<String, String> map);

    @GET(value = "tr")
    Single<ApiResponse2<TemplateResponseList>> getSpecifiedCategoryPushTemplateList(@QueryMap(encoded = true) Map<String, String> map);

    @GET(value = "tu")
    Single<ApiResponse2<TemplateResponseList>> getSpecifiedPackageTemplateList(@QueryMap(encoded = true) Map<String, String> map);

    /**
     * Unlike most methods here, the body is parsed straight into a list with no ApiResponse2
     * envelope, so a response wrapped in ApiResponse2 would fail to parse.
     */
    @GET(value = "tb")
    Single<List<TemplateResponseInfo>> getSpecifiedTemplateList(@QueryMap(encoded = true) Map<String, String> map);

    /**
     * The body is also read as a bare list, while getSpecifiedCategoryRollTemplate reads a single
     * roll inside an ApiResponse2.
     */
    @GET(value = "tz")
    Single<List<TemplateResponseRoll>> getSpecifiedCategoryTemplateRoll(@QueryMap(encoded = true) Map<String, String> map);

    @GET(value = "th")
    Single<ApiResponse2<TemplateResponseScene>> getSpecifiedCategoryScene(@QueryMap(encoded = true) Map<String, String> map);

    @GET(value = "ti")
    Single<ApiResponse2<TemplateSceneTemplateList>> getSpecifiedCategorySceneTemplateList(@QueryMap(encoded = true) Map<String, String> map);

    @GET(value = "tza")
    Single<ApiResponse2<TemplateResponseRoll>> getSpecifiedCategoryRollTemplate(@QueryMap(encoded = true) Map<String, String> map);

    /**
     * The body is parsed straight into TemplateDownloadInfo with no ApiResponse2 envelope.
     */
    @GET(value = "tc")
    Single<TemplateDownloadInfo> getTemplateDownloadInfo(@QueryMap(encoded = true) Map<String, String> map);

    @GET(value = "td")
    Single<ApiResponse2<String>> confirmTemplateDownload(@QueryMap(encoded = true) Map<String, String> map);

    @GET(value = "tac")
    Single<ApiResponse2<TemplateAudioInfoList>> getRecommendAudioList(@QueryMap(encoded = true) Map<String, String> map);

    @GET(value = "getCate")
    Single<ApiResponse2<TemplateAudioCategoryList>> getAudioCategoryList(@QueryMap(encoded = true) Map<String, String> map);

    @GET(value = "getDetail")
    Single<ApiResponse2<TemplateAudioInfoList>> getSpecifiedCategoryAudioList(@QueryMap(encoded = true) Map<String, String> map);

    @GET(value = "searchaudio")
    Single<ApiResponse2<List<SearchAudioInfo>>> searchAudio(@QueryMap(encoded = true) Map<String, String> map);

    /**
     * The RequestBody carries its own media type, so the caller picks the encoding; the reply is
     * parsed as JsonParams rather than an ApiResponse2.
     */
    @POST(value = "updateAudioInfoDownCount")
    Single<JsonParams> updateAudioDownCount(@Body RequestBody requestBody);
}
