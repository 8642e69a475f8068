/*
 * Each public load builds a JSON query from the current config plus its own keys, then request()
 * subscribes to the HTTP observable. A response whose success flag is false is turned into an
 * error; otherwise a store function converts the payload, writes it to TemplateDataManager and
 * returns it. Results reach the callback on the Android main thread marked SOURCE_REMOTE. On any
 * error a matching store query runs, and a non-empty result is delivered as SOURCE_CACHE with the
 * error message, otherwise onError(-1, message) is called. config is read when each query is
 * built, so setConfig affects only later requests; getTemplateInfo reads the store synchronously.
 */
package com.selvanex.teldedex.templatex.data;

import android.content.Context;

import com.google.gson.Gson;
import com.selvanex.mobile.platform.httpcore.BaseResponse;
import com.selvanex.mobile.platform.template.api.TemplateHttpRequests;
import com.selvanex.mobile.platform.template.api.model.SpecificTemplateGroupResponse;
import com.selvanex.mobile.platform.template.api.model.SpecificTemplateInfoV2Response;
import com.selvanex.mobile.platform.template.api.model.TemplateGroupListResponse;
import com.selvanex.teldedex.template.data.TemplatePurchaseHelper;
import com.selvanex.teldedex.templatex.TemplateManager;
import com.selvanex.teldedex.templatex.TemplateType;
import com.selvanex.teldedex.templatex.callback.TemplateLoadCallback;
import com.selvanex.teldedex.templatex.callback.TemplateLoadCallback.TemplateLoadError;
import com.selvanex.teldedex.templatex.db.TemplateDataManager;
import com.selvanex.teldedex.templatex.db.entity.QETemplateInfo;
import com.selvanex.teldedex.templatex.db.entity.QETemplatePackage;
import com.selvanex.teldedex.templatex.listener.TemplateGroupListener;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

/**
 * Asks the template server (getCate for groups, getDetail for the templates of a model or a group,
 * getSpecificTemplateInfoV2 for one template), stores each answer, and answers from the store
 * when the server cannot be reached.
 */
public class TemplateProviderImpl implements TemplateProvider {

    private static final Gson GSON = new Gson();

    private TemplateConfig config;

    /**
     * Until setConfig is called, requests carry the country and language of the device's default
     * locale at construction time.
     */
    public TemplateProviderImpl(Context context) {
        config = new TemplateConfig(Locale.getDefault().getCountry(), Locale.getDefault().getLanguage());
    }

    @Override
    public void setConfig(TemplateConfig config) {
        this.config = config;
    }

    /**
     * A fresh object per call, so each load can add its own keys without touching others.
     */
    private JSONObject query() throws JSONException {
        JSONObject json = new JSONObject();
        json.put("countryCode", config.countryCode);
        json.put("lang", config.lang);
        return json;
    }

    /**
     * Round-trips through JSON to copy the fields whose names match from the response model into
     * the entity; fields the response lacks keep their defaults.
     */
    static QETemplatePackage toPackage(Object data) {
        return GSON.fromJson(GSON.toJson(data), QETemplatePackage.class);
    }

    static QETemplateInfo toInfo(Object data) {
        QETemplateInfo info = GSON.fromJson(GSON.toJson(data), QETemplateInfo.class);
        // ttid arrives as hex text; after an optional 0x/0X prefix is stripped it is parsed as
        // unsigned 64-bit, so "0x10" gives 16 and a value with the top bit set becomes a negative
        // long instead of failing. Unparseable text gives 0, which TemplateChild treats as "not
        // parsed"; a null ttid leaves ttidLong untouched.
        if (info.ttid != null) {
            String hex = info.ttid.startsWith("0x") || info.ttid.startsWith("0X") ? info.ttid.substring(2) : info.ttid;
            try {
                info.ttidLong = Long.parseUnsignedLong(hex, 16);
            } catch (NumberFormatException e) {
                info.ttidLong = 0;
            }
        }
        // Guarantees a non-null list before it is handed to TemplatePurchaseHelper.updateRights
        // and stored.
        if (info.rights == null) {
            info.rights = new ArrayList<>();
        }
        TemplatePurchaseHelper.updateRights(info.ttid, info.rights);
        return info;
    }

    /**
     * Shared by every load: call is the request, store turns a successful response into the result
     * and saves it, cached is the store query used on failure.
     */
    private static <R extends BaseResponse, T> void request(Observable<R> call, io.reactivex.functions.Function<R, T> store,
                                                          java.util.concurrent.Callable<T> cached, TemplateLoadCallback<T> callback) {
        call.map(response -> {
                    // Throwing routes server-side failures into the same cache fallback as network
                    // errors; code 500 with message "busy" becomes the message "500 busy".
                    if (!response.success) {
                        throw new IllegalStateException(response.code + " " + response.message);
                    }
                    return store.apply(response);
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(data -> callback.onSuccess(new TemplateLoadError(TemplateLoadError.SOURCE_REMOTE, null), data), error -> {
                    // Runs after observeOn, so the store query on the error path runs on the main
                    // thread.
                    T local = null;
                    try {
                        // Any exception here, for example the store not yet initialised, is
                        // swallowed and handled as no cached data.
                        local = cached.call();
                    } catch (Exception ignored) {
                    }
                    // Only null or an empty List counts as empty; a single cached QETemplateInfo
                    // is used whenever it is non-null.
                    boolean empty = local == null || local instanceof List && ((List<?>) local).isEmpty();
                    if (empty) {
                        callback.onError(-1, error.getMessage());
                    } else {
                        callback.onSuccess(new TemplateLoadError(TemplateLoadError.SOURCE_CACHE, error.getMessage()), local);
                    }
                });
    }

    @Override
    public void loadPackages(TemplateType templateType, TemplateLoadCallback<List<QETemplatePackage>> callback) {
        String model = templateType.getValue();
        TemplateDataManager.PackageDao dao = TemplateDataManager.getInstance().getPackageDao();
        JSONObject json;
        try {
            json = query();
            json.put("model", model);
        } catch (JSONException e) {
            callback.onError(-1, e.getMessage());
            return;
        }
        Observable<TemplateGroupListResponse> call = TemplateHttpRequests.fetchTemplateGroupList(json);
        request(call, response -> {
            // The global group listener, when set, sees each raw successful response before it is
            // stored.
            TemplateGroupListener listener = TemplateManager.getTemplateGroupListener();
            if (listener != null) {
                listener.onGroupListResponse(response);
            }
            List<QETemplatePackage> list = new ArrayList<>();
            if (response.data != null) {
                for (TemplateGroupListResponse.Data data : response.data) {
                    QETemplatePackage p = toPackage(data);
                    p.model = model;
                    list.add(p);
                }
            }
            // Deleting the model's rows first makes the cache mirror the server's current group
            // list; insert-or-replace alone would leave groups the server no longer lists.
            dao.deleteByModel(model);
            dao.insertOrReplace(list);
            return list;
        }, () -> dao.queryByModel(model), callback);
    }

    /**
     * Shared by the model query and the group page query; rows are only inserted or replaced,
     * never deleted, so the cached fallback the caller supplies must match its own query.
     */
    private void loadDetail(JSONObject json, java.util.concurrent.Callable<List<QETemplateInfo>> cached,
                            TemplateLoadCallback<List<QETemplateInfo>> callback) {
        TemplateDataManager.InfoDao dao = TemplateDataManager.getInstance().getInfoDao();
        Observable<SpecificTemplateGroupResponse> call = TemplateHttpRequests.fetchSpecificTemplateGroup(json);
        request(call, response -> {
            TemplateGroupListener listener = TemplateManager.getTemplateGroupListener();
            if (listener != null) {
                listener.onSpecificGroupResponse(response);
            }
            List<QETemplateInfo> list = new ArrayList<>();
            if (response.data != null) {
                for (SpecificTemplateGroupResponse.Data data : response.data) {
                    list.add(toInfo(data));
                }
            }
            dao.insertOrReplace(list);
            return list;
        }, cached, callback);
    }

    @Override
    public void loadTemplates(TemplateType templateType, TemplateLoadCallback<List<QETemplateInfo>> callback) {
        String model = templateType.getValue();
        try {
            JSONObject json = query();
            json.put("model", model);
            // The fallback returns every cached template of the model, ordered by order_no.
            loadDetail(json, () -> TemplateDataManager.getInstance().getInfoDao().queryListByModel(model), callback);
        } catch (JSONException e) {
            callback.onError(-1, e.getMessage());
        }
    }

    @Override
    public void loadTemplatePage(String groupCode, int page, int pageSize, TemplateLoadCallback<List<QETemplateInfo>> callback) {
        try {
            JSONObject json = query();
            json.put("groupCode", groupCode);
            json.put("pageNum", page);
            json.put("pageSize", pageSize);
            loadDetail(json, () -> {
                List<QETemplateInfo> all = TemplateDataManager.getInstance().getInfoDao().queryListByGroupCode(groupCode);
                // Pages are 1-based: page 2 of size 20 with 30 cached rows gives from 20 and to
                // 30, so 10 templates; page 0 or below starts at 0, and a page past the end gives
                // an empty list, which ends in onError.
                int from = Math.min(all.size(), Math.max(0, (page - 1) * pageSize));
                // Copies the subList, which is only a view of all.
                return new ArrayList<>(all.subList(from, Math.min(all.size(), from + pageSize)));
            }, callback);
        } catch (JSONException e) {
            callback.onError(-1, e.getMessage());
        }
    }

    @Override
    public void loadTemplate(String templateCode, TemplateLoadCallback<QETemplateInfo> callback) {
        TemplateDataManager.InfoDao dao = TemplateDataManager.getInstance().getInfoDao();
        JSONObject json;
        try {
            json = query();
            json.put("templateCode", templateCode);
        } catch (JSONException e) {
            callback.onError(-1, e.getMessage());
            return;
        }
        Observable<SpecificTemplateInfoV2Response> call = TemplateHttpRequests.fetchSpecificTemplateInfoV2(json);
        request(call, response -> {
            // An empty answer is thrown so it takes the fallback to the template cached under the
            // same code.
            if (response.data == null || response.data.isEmpty()) {
                throw new IllegalStateException("no template " + templateCode);
            }
            QETemplateInfo info = toInfo(response.data.get(0));
            List<QETemplateInfo> one = new ArrayList<>();
            one.add(info);
            dao.insertOrReplace(one);
            return info;
        }, () -> dao.queryByCode(templateCode), callback);
    }

    @Override
    public QETemplateInfo getTemplateInfo(TemplateType templateType, long ttid) {
        // Formats the id as 0x plus 16 upper-case hex digits, e.g. 255 becomes
        // "0x00000000000000FF"; queryByTtid compares without case, so lower-case stored ids match
        // too.
        QETemplateInfo info = TemplateDataManager.getInstance().getInfoDao().queryByTtid(String.format(Locale.US, "0x%016X", ttid));
        // A template of another model is hidden; a null type or a record without a model skips the
        // check.
        if (info != null && templateType != null && info.model != null && !templateType.getValue().equals(info.model)) {
            return null;
        }
        return info;
    }
}
