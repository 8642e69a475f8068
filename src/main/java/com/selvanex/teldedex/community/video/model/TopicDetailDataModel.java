/*
 * Fetches topic entries from the app configuration service and keeps the last parsed list in a
 * process-wide singleton. getTopicVideoList serves the kept list unless a refresh is asked for or
 * nothing is kept. Otherwise it builds request parameters in getParamMap, fetches the
 * configuration and parses the entry stored under the model code. requestTodoCodeData runs that
 * refresh in the background and updates or clears the kept list.
 */
package com.selvanex.teldedex.community.video.model;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.selvanex.teldedex.common.model.AppStateModel;
import com.selvanex.teldedex.community.config.model.ConfigurationResult;
import com.selvanex.teldedex.router.user.UserServiceProxy;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.AppConfigRepository;
import unnamed.AppContextProvider;
import unnamed.ClickThrottle;
import unnamed.JsonParams;
import com.google.gson.reflect.TypeToken;
import io.reactivex.Single;
import io.reactivex.SingleObserver;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

public class TopicDetailDataModel
{
    /**
     * Sent as parameter "d", and used as the key of the wanted entry in the response.
     */
    private static final int MODEL_CODE_TOPIC_H5 = 350;

    /**
     * Last parsed list, written from io threads by the fetch and by requestTodoCodeData.
     */
    private List<ConfigurationResult> videoList;

    /**
     * volatile lets the double-checked locking in getInstance publish a fully built instance to
     * other threads.
     */
    private static volatile TopicDetailDataModel instance;

    private TopicDetailDataModel() {

    }

    public static TopicDetailDataModel getInstance() {
        if (instance == null) {
            synchronized (TopicDetailDataModel.class) {
                if (instance == null) {
                    instance = new TopicDetailDataModel();
                }
            }
        }
        return instance;
    }

    private Map<String, String> getParamMap() {
        AppContextProvider.ensureContext();

        Map<String, String> paramMap = new HashMap<>();
        paramMap.put("a", "0");
        paramMap.put("b", ClickThrottle.getClientVersion());
        paramMap.put("c", AppStateModel.getInstance().getCountryCode());
        paramMap.put("d", MODEL_CODE_TOPIC_H5 + "");

        String duid = ClickThrottle.getDeviceUid();
        // duid and auid are added only when non-empty, so a signed-out user sends no auid key.
        if (!TextUtils.isEmpty(duid)) {
            paramMap.put("duid", duid);
        }
        String auid = UserServiceProxy.getUserId();
        if (!TextUtils.isEmpty(auid)) {
            paramMap.put("auid", auid);
        }
        return paramMap;
    }

    public Single<List<ConfigurationResult>> getTopicVideoList(boolean isFirst) {
        // For example, getTopicVideoList(false) with three entries kept returns them without a
        // request, while a kept empty list counts as none and is fetched again.
        if (isFirst == false && videoList != null && !videoList.isEmpty()) {
            return Single.just(videoList);
        }else {
            return AppConfigRepository.fetchConfiguration(getParamMap())
                    .map(new Function<JsonParams, List<ConfigurationResult>>() {
                        @Override
                        public List<ConfigurationResult> apply(JsonParams jsonParams) {
                            // The literal "350" has to match MODEL_CODE_TOPIC_H5. A response
                            // without that key yields an empty list and leaves the kept list
                            // untouched.
                            if ( !jsonParams.has("350")) {
                                return new ArrayList<>();
                            }
                            List<ConfigurationResult> list =
                                    new Gson().fromJson(jsonParams
                                            .getString(MODEL_CODE_TOPIC_H5 + ""), new TypeToken<List<ConfigurationResult>>() {}.getType());
                            // The kept list is replaced as soon as parsing succeeds, before any
                            // subscriber sees the result.
                            videoList = list;
                            return list;
                        }
                    });
        }
    }

    public void requestTodoCodeData() {
       // Forces a fetch on an io thread and reports nothing to callers. On failure the kept list
       // is cleared, so the next non-refresh call fetches again.
       getInstance().getTopicVideoList(true)
               .subscribeOn(Schedulers.io())
               .observeOn(Schedulers.io())
               .subscribe(new SingleObserver<List<ConfigurationResult>>() {
            @Override
            public void onSubscribe(Disposable disposable) {

            }

            @Override
            public void onSuccess(List<ConfigurationResult> configurationResults) {
                videoList = configurationResults;
            }

            @Override
            public void onError(Throwable throwable) {
                videoList = null;
            }
        });
    }
}
