package com.selvanex.teldedex.template.data.api;

import com.google.gson.JsonObject;
import com.selvanex.mobile.platform.httpcore.ServiceFactory;
import com.selvanex.teldedex.template.data.api.model.SearchAudioInfo;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.Single;
import io.reactivex.schedulers.Schedulers;
import okhttp3.MediaType;
import okhttp3.RequestBody;
import unnamed.ApiResponse2;
import unnamed.JsonParams;

/**
 * Calls of the template server: its music library and template lists.
 */
public class TemplateApiProxy {

    /** Finds library tracks whose name, author or album contains the keyword (one page). */
    public static Single<ApiResponse2<List<SearchAudioInfo>>> searchAudio(String keyword, int pageIndex, int pageSize, int type) {
        Map<String, String> map = new HashMap<>();
        map.put("keyword", keyword == null ? "" : keyword);
        map.put("pageIndex", String.valueOf(pageIndex));
        map.put("pageSize", String.valueOf(pageSize));
        map.put("type", String.valueOf(type));
        return ServiceFactory.create(TemplateApi.class, "searchaudio").searchAudio(map).subscribeOn(Schedulers.io());
    }

    /** Counts a download (action 1) or delete (action 2) of a library track. */
    public static Single<JsonParams> updateAudioDownCount(String categoryId, String index, int action) {
        JsonObject body = new JsonObject();
        body.addProperty("classId", categoryId);
        body.addProperty("audioId", index);
        body.addProperty("type", action);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), body.toString());
        return ServiceFactory.create(TemplateApi.class, "updateAudioInfoDownCount").updateAudioDownCount(requestBody).subscribeOn(Schedulers.io());
    }

    /**
     * One page of the pushed templates of a category (tcid) for a product, from the template
     * server.
     */
    public static Single<ApiResponse2<com.selvanex.teldedex.template.data.api.model.TemplateResponseList>> getTemplateList(String tcid, String productId, String pageNum, String pageSize) {
        Map<String, String> map = new HashMap<>();
        map.put("tcid", tcid);
        map.put("productId", productId);
        map.put("pageNum", pageNum);
        map.put("pageSize", pageSize);
        return ServiceFactory.create(TemplateApi.class, "tr").getSpecifiedCategoryPushTemplateList(map).subscribeOn(Schedulers.io());
    }

    /** One template's store record (address, preview, size, engine version) by its id and category (tcid). */
    public static Single<ApiResponse2<com.selvanex.teldedex.template.data.api.model.TemplateResponseInfo>> fetchTemplateInfo(String tcid, String ttid, String productId) {
        Map<String, String> map = new HashMap<>();
        map.put("tcid", tcid);
        map.put("ttid", ttid);
        map.put("productId", productId);
        return ServiceFactory.create(TemplateApi.class, "tg").getSpecifiedCategoryTemplate(map).subscribeOn(Schedulers.io());
    }
}
