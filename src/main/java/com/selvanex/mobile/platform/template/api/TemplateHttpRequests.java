/*
 * Builds and launches template and audio network calls on top of TemplateApi. Most methods flatten
 * a JSONObject into a query map with queryParams, which TemplateVmsHttpRequests also reuses, then
 * call the matching GET endpoint. The template search instead wraps the content and a
 * RequestContext into a POST body with ContextRequestBodyBuilder and may send it to a
 * caller-supplied host. fetchTemplateByTtids first folds a list of ids into one comma-separated
 * field before taking the GET path.
 */
package com.selvanex.mobile.platform.template.api;

import android.text.TextUtils;

import com.selvanex.mobile.platform.httpcore.BaseRequestBuilder;
import com.selvanex.mobile.platform.httpcore.ContextRequestBodyBuilder;
import com.selvanex.mobile.platform.httpcore.RequestContext;
import com.selvanex.mobile.platform.httpcore.ServiceFactory;
import com.selvanex.mobile.platform.template.api.model.AudioClassListResponse;
import com.selvanex.mobile.platform.template.api.model.AudioInfoClassListResponse;
import com.selvanex.mobile.platform.template.api.model.SpecificTemplateGroupResponse;
import com.selvanex.mobile.platform.template.api.model.SpecificTemplateInfoV2Response;
import com.selvanex.mobile.platform.template.api.model.TemplateByTTidResponse;
import com.selvanex.mobile.platform.template.api.model.TemplateGroupListResponse;
import com.selvanex.mobile.platform.template.api.model.TemplateSearchKeyResponse;
import com.selvanex.mobile.platform.template.api.model.TemplateSearchResponse1;

import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.Logger;
import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.schedulers.Schedulers;
import okhttp3.RequestBody;

/**
 * Static wrappers with one shared shape: log the content, create the api through ServiceFactory,
 * build the query, and subscribe on the io scheduler. Anything thrown while doing this is logged and returned
 * as an error Observable or Single instead of propagating. Callers therefore get every error through the
 * returned value.
 */
public class TemplateHttpRequests {

    /**
     * Prefix written before each log message; every log line also uses the fixed tag
     * AIVideoHttpCore.
     */
    private static final String TAG = "a";

    /**
     * The query of a GET request: the request envelope and the content's fields, each as one
     * parameter (nested values as JSON text).
     */
    static Map<String, Object> queryParams(String apiPath, JSONObject content, boolean withUser) throws JSONException {
        // LinkedHashMap keeps insertion order, so envelope keys come before content keys, and a
        // content key that repeats an envelope key overwrites the value while keeping the
        // envelope's position.
        Map<String, Object> query = new LinkedHashMap<>();
        // The envelope is built with a null body, since the content is merged as separate
        // parameters below; every caller shown passes withUser as false.
        JSONObject json = BaseRequestBuilder.buildRequestJson(apiPath, "GET", null, withUser);
        for (JSONObject part : new JSONObject[]{json, content}) {
            // A null part contributes no keys, so a null content yields only the envelope
            // parameters instead of throwing.
            Iterator<String> keys = part != null ? part.keys() : Collections.<String>emptyIterator();
            while (keys.hasNext()) {
                String key = keys.next();
                // String.valueOf turns numbers into decimal text, nested objects and arrays into
                // their JSON text, and JSONObject.NULL into the text null; for example content
                // {"page":1,"ids":[2,3]} adds page=1 and ids=[2,3].
                query.put(key, String.valueOf(part.get(key)));
            }
        }
        return query;
    }

    public static Observable<TemplateGroupListResponse> fetchTemplateGroupList(JSONObject content) {
        Logger.d("AIVideoHttpCore", TAG + "->getCate->content=" + content);
        try {
            // subscribeOn only chooses the thread; the request is made when a subscriber arrives,
            // and then it runs on an io thread.
            return ServiceFactory.create(TemplateApi.class, "getCate").getTemplateGroupList(
                    queryParams("getCate", content, false))
                    .subscribeOn(Schedulers.io());
        } catch (Exception e) {
            Logger.e("AIVideoHttpCore", TAG + "->getCate->e=" + e.getMessage(), e);
            return Observable.error(e);
        }
    }

    /**
     * Same steps as fetchTemplateGroupList against the relative getDetail path, which
     * TemplateVmsHttpRequests also calls through TemplateVMSApi.
     */
    public static Observable<SpecificTemplateGroupResponse> fetchSpecificTemplateGroup(JSONObject content) {
        Logger.d("AIVideoHttpCore", TAG + "->getDetail->content=" + content);
        try {
            return ServiceFactory.create(TemplateApi.class, "getDetail").getSpecificTemplateGroup(
                    queryParams("getDetail", content, false))
                    .subscribeOn(Schedulers.io());
        } catch (Exception e) {
            Logger.e("AIVideoHttpCore", TAG + "->getDetail->e=" + e.getMessage(), e);
            return Observable.error(e);
        }
    }

    /**
     * The slash-prefixed path sends this request to the host root of the service's base URL.
     */
    public static Observable<TemplateSearchKeyResponse> searchTemplateKeyWord(JSONObject content) {
        Logger.d("AIVideoHttpCore", TAG + "->/api/rest/tc/getSearchKeyword->content=" + content);
        try {
            return ServiceFactory.create(TemplateApi.class, "/api/rest/tc/getSearchKeyword").getSearchKeyWord(
                    queryParams("/api/rest/tc/getSearchKeyword", content, false))
                    .subscribeOn(Schedulers.io());
        } catch (Exception e) {
            Logger.e("AIVideoHttpCore", TAG + "->/api/rest/tc/getSearchKeyword->e=" + e.getMessage(), e);
            return Observable.error(e);
        }
    }

    public static Observable<AudioClassListResponse> fetchAudioClassList(JSONObject content) {
        Logger.d("AIVideoHttpCore", TAG + "->api/rest/tc/getAudioClassList->content=" + content);
        try {
            return ServiceFactory.create(TemplateApi.class, "api/rest/tc/getAudioClassList").getAudioClassList(
                    queryParams("api/rest/tc/getAudioClassList", content, false))
                    .subscribeOn(Schedulers.io());
        } catch (Exception e) {
            Logger.e("AIVideoHttpCore", TAG + "->api/rest/tc/getAudioClassList->e=" + e.getMessage(), e);
            return Observable.error(e);
        }
    }


    public static Observable<AudioInfoClassListResponse> fetchAudioInfoClassList(JSONObject content) {
        Logger.d("AIVideoHttpCore", TAG + "->api/rest/tc/getAudioInfoClassList->content=" + content);
        try {
            return ServiceFactory.create(TemplateApi.class, "api/rest/tc/getAudioInfoClassList").getAudioInfoClassList(
                    queryParams("api/rest/tc/getAudioInfoClassList", content, false))
                    .subscribeOn(Schedulers.io());
        } catch (Exception e) {
            Logger.e("AIVideoHttpCore", TAG + "->api/rest/tc/getAudioInfoClassList->e=" + e.getMessage(), e);
            return Observable.error(e);
        }
    }

    /**
     * The getTemplateClassList string selects the service, the body and the log text, while the
     * request itself goes to the audio country search path, either the fixed one or one under the
     * given url.
     */
    public static Single<TemplateSearchResponse1> searchTemplateClassList(JSONObject content, RequestContext requestContext, String url) {
        Logger.d("AIVideoHttpCore", TAG + "->api/rest/tc/getTemplateClassList->content=" + content);
        try {
            TemplateApi apiInterface = ServiceFactory.create(TemplateApi.class, "api/rest/tc/getTemplateClassList");
            // Unlike the GET wrappers, the content and the request context are packed into a POST
            // body instead of a query map.
            RequestBody requestBody = ContextRequestBodyBuilder.build("api/rest/tc/getTemplateClassList", content, requestContext);
            Single<TemplateSearchResponse1> apiObservable;
            // Without a base url the default search endpoint is used
            if (TextUtils.isEmpty(url)) {
                apiObservable = apiInterface.searchTemplate(requestBody);
            } else {
                String path = "api/rest/tc/audio/country/search";
                // Exactly one slash is added between url and path: both "host" and "host/" give
                // "host/api/rest/tc/audio/country/search".
                String urlPath = url.endsWith("/") ? url + path : url + "/" + path;
                apiObservable = apiInterface.searchTemplate(urlPath, requestBody);
            }
            return apiObservable.subscribeOn(Schedulers.io());

        } catch (Exception e) {
            Logger.e("AIVideoHttpCore", TAG + "->api/rest/tc/getTemplateClassList->e=" + e.getMessage(), e);
            return Single.error(e);
        }
    }

    public static Observable<SpecificTemplateInfoV2Response> fetchSpecificTemplateInfoV2(JSONObject content) {
        Logger.d("AIVideoHttpCore", TAG + "->api/rest/tc/getSpecificTemplateInfoV2->content=" + content);
        try {
            return ServiceFactory.create(TemplateApi.class, "api/rest/tc/getSpecificTemplateInfoV2").getSpecificTemplateInfoV2(
                    queryParams("api/rest/tc/getSpecificTemplateInfoV2", content, false))
                    .subscribeOn(Schedulers.io());
        } catch (Exception e) {
            Logger.e("AIVideoHttpCore", TAG + "->api/rest/tc/getSpecificTemplateInfoV2->e=" + e.getMessage(), e);
            return Observable.error(e);
        }
    }

    /**
     * Joins the ids with commas, so [a, b, c] becomes "a,b,c" and an empty list an empty string; a
     * null list throws in the first try and comes back as an error Observable with no error log.
     */
    public static Observable<TemplateByTTidResponse> fetchTemplateByTtids(List<String> ttidList) {
        JSONObject jsonObject = new JSONObject();
        try {
            StringBuilder stringBuilder = new StringBuilder();
            int i = 0;
            for (String ttid : ttidList) {
                stringBuilder.append(ttid);
                // Breaking at the last index stops before a trailing comma; i tracks the position
                // because the for-each loop has no index.
                if (i == ttidList.size() - 1) {
                    break;
                }
                i = i + 1;
                stringBuilder.append(",");
            }
            jsonObject.put("ttids", stringBuilder.toString());
        } catch (Exception ex) {
            return Observable.error(ex);
        }
        Logger.d("AIVideoHttpCore", TAG + "->/api/rest/tc/getTemplateByTtid->content=" + jsonObject);
        try {
            // The joined string travels as the single ttids query parameter.
            return ServiceFactory.create(TemplateApi.class, "/api/rest/tc/getTemplateByTtid").getTemplateByTtid(queryParams("/api/rest/tc/getTemplateByTtid", jsonObject, false))
                    .subscribeOn(Schedulers.io());
        } catch (Exception ex) {
            Logger.e("AIVideoHttpCore", TAG + "->/api/rest/tc/getTemplateByTtid->e=" + ex.getMessage(), ex);
            return Observable.error(ex);
        }
    }

}
