package com.selvanex.mobile.component.push;

import android.content.Context;
import android.text.TextUtils;

import com.selvanex.mobile.component.push.base.PushPreferences;
import com.selvanex.mobile.component.push.log.PushLogger;
import com.selvanex.mobile.platform.mcenter.MCenterApiProxy;
import com.selvanex.mobile.platform.mcenter.model.PushClientResponse;

import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import unnamed.PrefStore;
import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

/**
 * Keeps the last built config and the last payload tried, shared by every call; both are volatile
 * because the chain below reads and writes them.
 */
class PushTokenReporter {
    static volatile PushConfig lastConfig;
    /**
     * Holds the whole JSON payload, not only a token. It starts empty, so the first real payload,
     * which begins with "{", never matches it.
     */
    static volatile String lastReportedToken = "";

    static void reportTokenAndTags(final Context context, final PushConfig config) {
        if (config == null) {
            return;
        }
        RegisterInfoProvider.fetchRegisterInfos(context).subscribeOn(Schedulers.newThread()).observeOn(Schedulers.newThread()).map(new Function<List<RegisterInfo>, JSONObject>() {
            @Override
            public final JSONObject apply(List<RegisterInfo> list) throws Exception {
                JSONObject jSONObject = new JSONObject();
                JSONArray jSONArray = new JSONArray();
                if (list != null) {
                    for (RegisterInfo registerInfo : list) {
                        JSONObject jSONObject2 = new JSONObject();
                        // Entries without a register id are dropped, including the RegisterInfo(0,
                        // null) placeholder that fetchRegisterInfos returns for a channel that
                        // never got ready.
                        if (!TextUtils.isEmpty(registerInfo.registerId)) {
                            jSONObject2.put("registerType", registerInfo.registerType);
                            jSONObject2.put("registerId", registerInfo.registerId);
                            jSONArray.put(jSONObject2);
                        }
                    }
                }
                // With no usable id, null is returned; the next step turns that into an error, so
                // nothing is sent.
                if (jSONArray.length() <= 0) {
                    return null;
                }
                jSONObject.put("registerParam", jSONArray);
                if (!(config.tags == null || config.tags.isEmpty())) {
                    try {
                        // Removes null tags from the caller's own set in place; a failure to
                        // remove is ignored.
                        if (config.tags.contains(null)) {
                            config.tags.remove(null);
                        }
                    } catch (Throwable unused) {
                    }
                    jSONArray = new JSONArray();
                    Iterator it = config.tags.iterator();
                    while (it.hasNext()) {
                        jSONArray.put((String) it.next());
                    }
                    jSONObject.put("tags", jSONArray);
                }
                // Set only when a payload was built.
                PushTokenReporter.lastConfig = config;
                return jSONObject;
            }
        }).flatMap(new Function<JSONObject, ObservableSource<PushClientResponse>>() {
            @Override
            public final ObservableSource<PushClientResponse> apply(JSONObject jSONObject) {
                if (jSONObject == null) {
                    return Observable.error(new Throwable("No Report and Tags Data"));
                }
                PrefStore prefs = PushPreferences.getStore();
                String payload = "";
                String lastPayload = prefs.getString("last_push_token_and_tags", "");
                try {
                    payload = jSONObject.toString();
                    // The check is an exact string match, so tags in a different order count as a
                    // new payload. It compares with the stored last successful payload and with
                    // the last payload tried in this process.
                    if (payload.equals(lastPayload) || payload.equals(PushTokenReporter.lastReportedToken)) {
                        return Observable.error(new Throwable("had report same token and tag"));
                    }
                } catch (Throwable unused) {
                }
                // Recorded before the request. A payload that failed is still skipped later in
                // this process, but it is not stored.
                PushTokenReporter.lastReportedToken = payload;
                PushLogger.v("reportToken:".concat(String.valueOf(payload)));
                return MCenterApiProxy.reportToken2(jSONObject);
            }
        }).subscribe(new Observer<PushClientResponse>() {
            @Override
            public final void onComplete() {
            }

            @Override
            public final void onError(Throwable th) {
                PushLogger.e(th.getMessage());
            }

            @Override
            public final void onSubscribe(Disposable disposable) {
            }

            @Override
            public final void onNext(PushClientResponse pushClientResponse) {
                // Stored only when both success and data are true, so a rejected report is not
                // treated as sent after a restart.
                if (pushClientResponse.success && pushClientResponse.data) {
                    PushPreferences.getStore().putString("last_push_token_and_tags", PushTokenReporter.lastReportedToken);
                }
            }
        });
    }
}
