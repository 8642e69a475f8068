package com.selvanex.mobile.platform.template.api;

import android.text.TextUtils;

import com.selvanex.mobile.platform.httpcore.ContextRequestBodyBuilder;
import com.selvanex.mobile.platform.httpcore.RequestBodyBuilder;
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

import java.util.List;

import org.json.JSONObject;

import unnamed.rqu;
import unnamed.rrh;
import unnamed.rro;
import unnamed.slh;
import com.selvanex.mobile.platform.util.Logger;

/**
 * Static wrappers with one shared shape: log the content, create the api through ServiceFactory,
 * build the body, and apply .b(rqu.b()). Anything thrown while doing this is logged and returned
 * as rrh.a(e) or rro.a(e) instead of propagating. Callers therefore get every error through the
 * returned value.
 */
public class TemplateHttpRequests {

    private static final String TAG = "a";

    public static rrh<TemplateGroupListResponse> fetchTemplateGroupList(JSONObject content) {
        Logger.d("AIVideoHttpCore", TAG + "->getCate->content=" + content);
        try {
            // The same endpoint name is passed to ServiceFactory, to the body builder and to the
            // log line. Change them together.
            return ServiceFactory.create(TemplateApi.class, "getCate").getTemplateGroupList(
                    RequestBodyBuilder.build("getCate", content, false))
                    .b(rqu.b());
        } catch (Exception e) {
            Logger.e("AIVideoHttpCore", TAG + "->getCate->e=" + e.getMessage(), e);
            return rrh.a(e);
        }
    }

    public static rrh<SpecificTemplateGroupResponse> fetchSpecificTemplateGroup(JSONObject content) {
        Logger.d("AIVideoHttpCore", TAG + "->getDetail->content=" + content);
        try {
            return ServiceFactory.create(TemplateApi.class, "getDetail").getSpecificTemplateGroup(
                    RequestBodyBuilder.build("getDetail", content, false))
                    .b(rqu.b());
        } catch (Exception e) {
            Logger.e("AIVideoHttpCore", TAG + "->getDetail->e=" + e.getMessage(), e);
            return rrh.a(e);
        }
    }

    public static rrh<TemplateSearchKeyResponse> searchTemplateKeyWord(JSONObject content) {
        Logger.d("AIVideoHttpCore", TAG + "->/api/rest/tc/getSearchKeyword->content=" + content);
        try {
            return ServiceFactory.create(TemplateApi.class, "/api/rest/tc/getSearchKeyword").getSearchKeyWord(
                    RequestBodyBuilder.build("/api/rest/tc/getSearchKeyword", content, false))
                    .b(rqu.b());
        } catch (Exception e) {
            Logger.e("AIVideoHttpCore", TAG + "->/api/rest/tc/getSearchKeyword->e=" + e.getMessage(), e);
            return rrh.a(e);
        }
    }

    public static rrh<AudioClassListResponse> fetchAudioClassList(JSONObject content) {
        Logger.d("AIVideoHttpCore", TAG + "->api/rest/tc/getAudioClassList->content=" + content);
        try {
            return ServiceFactory.create(TemplateApi.class, "api/rest/tc/getAudioClassList").getAudioClassList(
                    RequestBodyBuilder.build("api/rest/tc/getAudioClassList", content, false))
                    .b(rqu.b());
        } catch (Exception e) {
            Logger.e("AIVideoHttpCore", TAG + "->api/rest/tc/getAudioClassList->e=" + e.getMessage(), e);
            return rrh.a(e);
        }
    }


    public static rrh<AudioInfoClassListResponse> fetchAudioInfoClassList(JSONObject content) {
        Logger.d("AIVideoHttpCore", TAG + "->api/rest/tc/getAudioInfoClassList->content=" + content);
        try {
            return ServiceFactory.create(TemplateApi.class, "api/rest/tc/getAudioInfoClassList").getAudioInfoClassList(
                    RequestBodyBuilder.build("api/rest/tc/getAudioInfoClassList", content, false))
                    .b(rqu.b());
        } catch (Exception e) {
            Logger.e("AIVideoHttpCore", TAG + "->api/rest/tc/getAudioInfoClassList->e=" + e.getMessage(), e);
            return rrh.a(e);
        }
    }

    public static rro<TemplateSearchResponse1> searchTemplateClassList(JSONObject content, RequestContext requestContext, String url) {
        Logger.d("AIVideoHttpCore", TAG + "->api/rest/tc/getTemplateClassList->content=" + content);
        try {
            TemplateApi apiInterface = ServiceFactory.create(TemplateApi.class, "api/rest/tc/getTemplateClassList");
            // This body goes through ContextRequestBodyBuilder with the caller's RequestContext,
            // unlike the other wrappers.
            slh requestBody = ContextRequestBodyBuilder.build("api/rest/tc/getTemplateClassList", content, requestContext);
            rro<TemplateSearchResponse1> apiObservable;
            // Without a base url the default search endpoint is used
            if (TextUtils.isEmpty(url)) {
                apiObservable = apiInterface.searchTemplate(requestBody);
            } else {
                String path = "api/rest/tc/audio/country/search";
                // Exactly one slash ends up between the base and the path. "x" and "x/" both give
                // "x/api/rest/tc/audio/country/search".
                String urlPath = url.endsWith("/") ? url + path : url + "/" + path;
                apiObservable = apiInterface.searchTemplate(urlPath, requestBody);
            }
            return apiObservable.b(rqu.b());

        } catch (Exception e) {
            Logger.e("AIVideoHttpCore", TAG + "->api/rest/tc/getTemplateClassList->e=" + e.getMessage(), e);
            // The return type here is rro rather than rrh, so the exception is wrapped with rro.a.
            return rro.a(e);
        }
    }

    public static rrh<SpecificTemplateInfoV2Response> fetchSpecificTemplateInfoV2(JSONObject content) {
        Logger.d("AIVideoHttpCore", TAG + "->api/rest/tc/getSpecificTemplateInfoV2->content=" + content);
        try {
            return ServiceFactory.create(TemplateApi.class, "api/rest/tc/getSpecificTemplateInfoV2").getSpecificTemplateInfoV2(
                    RequestBodyBuilder.build("api/rest/tc/getSpecificTemplateInfoV2", content, false))
                    .b(rqu.b());
        } catch (Exception e) {
            Logger.e("AIVideoHttpCore", TAG + "->api/rest/tc/getSpecificTemplateInfoV2->e=" + e.getMessage(), e);
            return rrh.a(e);
        }
    }

    /**
     * Joins the ttids into one comma-separated "ttids" value: ["a", "b", "c"] becomes "a,b,c". An
     * empty list sends "". Duplicates are kept, and a null element is appended as "null".
     */
    public static rrh<TemplateByTTidResponse> fetchTemplateByTtids(List<String> ttidList) {
        JSONObject jsonObject = new JSONObject();
        try {
            StringBuilder stringBuilder = new StringBuilder();
            int i = 0;
            // A null list throws here. That exception is caught below and returned as rrh.a(ex)
            // without a log line.
            for (String ttid : ttidList) {
                stringBuilder.append(ttid);
                // Stopping at the last index keeps a trailing comma off the string.
                if (i == ttidList.size() - 1) {
                    break;
                }
                i = i + 1;
                stringBuilder.append(",");
            }
            jsonObject.put("ttids", stringBuilder.toString());
        } catch (Exception ex) {
            return rrh.a(ex);
        }
        // Logged only after the body is built, so a failure while joining never reaches this log.
        Logger.d("AIVideoHttpCore", TAG + "->/api/rest/tc/getTemplateByTtid->content=" + jsonObject);
        try {
            return ServiceFactory.create(TemplateApi.class, "/api/rest/tc/getTemplateByTtid").getTemplateByTtid(RequestBodyBuilder.build("/api/rest/tc/getTemplateByTtid", jsonObject, false))
                    .b(rqu.b());
        } catch (Exception ex) {
            Logger.e("AIVideoHttpCore", TAG + "->/api/rest/tc/getTemplateByTtid->e=" + ex.getMessage(), ex);
            return rrh.a(ex);
        }
    }

}
