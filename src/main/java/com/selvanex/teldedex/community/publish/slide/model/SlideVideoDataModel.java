/*
 * Process-wide cache of slide templates, fetched from a remote configuration endpoint under model
 * code 340. A fetch flattens each template's example and user videos into one cached list and
 * indexes each template by its id and by each of its video ids. getSlideVideoList either refreshes
 * or returns the cached list, always as a Gson JsonArray built by a serialize-and-parse round
 * trip. The two lookup maps are filled only by a fetch, so both lookups return null until a fetch
 * has completed.
 */
package com.selvanex.teldedex.community.publish.slide.model;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.selvanex.teldedex.common.model.AppStateModel;
import com.selvanex.teldedex.router.user.UserServiceProxy;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.google.gson.JsonArray;
import unnamed.JsonParams;
import unnamed.AppContextProvider;
import unnamed.AppConfigRepository;
import unnamed.SlideVideoItem;
import unnamed.ClickThrottle;
import com.google.gson.reflect.TypeToken;
import io.reactivex.Single;
import io.reactivex.functions.Function;

public class SlideVideoDataModel {
    private static final int MODEl_CODE_SLIDE_VIDEO = 340;


    /**
     * volatile is needed for the double-checked locking in getInstance, so another thread never
     * sees a partly constructed instance.
     */
    private static volatile SlideVideoDataModel instance;


    private List<SlideVideoItem> videoList;

    /**
     * Keyed by the template id re-rendered as a decimal string.
     */
    private Map<String, SlideModeResultExtendItem> slideTempItemMap = new HashMap<>();
    /**
     * Keyed by video id; a video that appears in several templates ends up mapped to the last
     * template processed.
     */
    private Map<String, SlideModeResultExtendItem> slideVideoTempItemMap = new HashMap<>();


    private SlideVideoDataModel() {
    }

    public static SlideVideoDataModel getInstance() {
        if (instance == null) {
            synchronized (SlideVideoDataModel.class) {
                if (instance == null) {
                    instance = new SlideVideoDataModel();
                }
            }
        }
        return instance;
    }

    /**
     * Builds the request parameters, with "d" carrying the model code as text; duid and auid are
     * added only when non-empty, so requests without a device or user id leave those keys out.
     */
    private static Map<String, String> getParamMap() {
        AppContextProvider.getAppContext();
        Map<String, String> map = new HashMap<>();
        map.put("a", "0");
        map.put("b", ClickThrottle.getClientParam());
        map.put("c", AppStateModel.getInstance().getCountryCode());
        map.put("d", "" + 340);
        String duid = ClickThrottle.getDeviceId();
        if (!TextUtils.isEmpty(duid)) {
            map.put("duid", duid);
        }
        String auid = UserServiceProxy.getUserId();
        if (!TextUtils.isEmpty(auid)) {
            map.put("auid", auid);
        }
        return map;
    }

    /**
     * Puts the example video first, then the user videos; the result is an empty list, never null,
     * when both are absent.
     */
    private List<SlideVideoItem> getVideoList(SlideModeResultExtendItem item) {
        List<SlideVideoItem> resultList = new ArrayList<>();
        if (item.exampleVideo != null) {
            resultList.add(item.exampleVideo);
        }
        if (!(item.userVideoList == null || item.userVideoList.isEmpty())) {
            resultList.addAll(item.userVideoList);
        }
        return resultList;
    }

    public SlideModeResultExtendItem getSlideTempInfo(String id) {
        return this.slideTempItemMap.get(id);
    }

    /**
     * Passing true forces a network refresh; otherwise the cached list is served whenever it is
     * non-empty.
     */
    public Single<JsonArray> getSlideVideoList(boolean z) {
        // Fetch from the server when forced or when nothing is cached yet
        if (z || this.videoList == null || this.videoList.isEmpty()) {
            return AppConfigRepository.fetchConfiguration(getParamMap()).map(new Function<JsonParams, JsonArray>() {
                @Override
                public JsonArray apply(JsonParams jsonParams) {
                    // A response without the 340 key yields an empty array and leaves the cache
                    // and both maps untouched.
                    if (!jsonParams.has("340")) {
                        return new JsonArray();
                    }
                    List<SlideModelResultItem> tempList = (List) new Gson().fromJson(jsonParams.get("340"), new TypeToken<List<SlideModelResultItem>>() {
                    }.getType());
                    List<SlideVideoItem> resultList = new ArrayList<>();
                    for (SlideModelResultItem item : tempList) {
                        // Templates whose extend string is empty contribute no videos and no map
                        // entries.
                        if (!TextUtils.isEmpty(item.extend)) {
                            SlideModeResultExtendItem valItem = new Gson().fromJson(item.extend, SlideModeResultExtendItem.class);
                            List<SlideVideoItem> itemResultList = SlideVideoDataModel.this.getVideoList(valItem);
                            Map map = SlideVideoDataModel.this.slideTempItemMap;
                            // Long.decode also accepts hex and leading-zero octal forms, so an id
                            // "0x1A" is stored under "26"; a null or malformed id throws, which
                            // fails the Single.
                            map.put("" + Long.decode(valItem.id), valItem);
                            if (!(itemResultList == null || itemResultList.isEmpty())) {
                                for (SlideVideoItem item2 : itemResultList) {
                                    SlideVideoDataModel.this.slideVideoTempItemMap.put(item2.videoId, valItem);
                                }
                            }
                            resultList.addAll(itemResultList);
                        }
                    }
                    // The cache is replaced only after the whole loop completes, but the maps are
                    // never cleared, so entries from earlier fetches stay alongside the new ones.
                    SlideVideoDataModel.this.videoList = resultList;
                    // The JSON round trip converts the list to JsonArray, detached from the
                    // cached list.
                    return new Gson().fromJson(new Gson().toJson(resultList), JsonArray.class);
                }
            });
        }
        // The cached path makes no network call and emits at once.
        return Single.just(new Gson().fromJson(new Gson().toJson(this.videoList), JsonArray.class));
    }

    public SlideModeResultExtendItem getSlideVideoTempInfo(String videoId) {
        return this.slideVideoTempItemMap.get(videoId);
    }
}
