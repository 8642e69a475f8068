/*
 * Holds operation entries fetched from the app configuration service under model code 19001, with
 * a disk copy kept through a CacheStore. loadCache emits an empty page and then the disk copy,
 * requests the configuration for each, and keeps in mVideoOperationsData whichever page reaches
 * the main thread last. requestHotOperationsConfig(boolean) returns the page already held when it
 * has entries and no refresh is asked. Otherwise it fetches, converts the result with exChangeData
 * and saves it to disk. getVideoOperationList filters the held entries by categoryId.
 */
package com.selvanex.teldedex.community.video.model;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.selvanex.teldedex.common.model.AppStateModel;
import com.selvanex.teldedex.community.config.model.ConfigurationResult;
import com.selvanex.teldedex.community.video.api.model.HotVideoListResult;
import com.selvanex.teldedex.community.video.api.model.VideoShowOperationItemInfo;
import com.selvanex.teldedex.router.user.UserServiceProxy;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.AppConfigRepository;
import unnamed.AppContextProvider;
import unnamed.CacheStore;
import unnamed.ClickThrottle;
import unnamed.HotVideoRepository;
import unnamed.JsonParams;
import unnamed.TemplateIdUtils;
import com.google.gson.reflect.TypeToken;
import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.internal.functions.ObjectHelper;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.Single;

/**
 * 视频广场运营资源数据模型
 */

public class VideoShowHotOperationsDataModel {

    /**
     * Written by loadCache's observer on the main thread and inside the map step of
     * requestHotOperationsConfig(boolean); null until one of them produces a page.
     */
    private HotVideoRepository.HotVideoPage mVideoOperationsData;

    /**
     * Disk store for the page; both fetch paths save to it after a response containing key 19001.
     */
    private CacheStore<HotVideoRepository.HotVideoPage> fileCache;
    private static final int MODEL_CODE_HOT_OPERATIONS = 19001;
    private static final String CACHE_DIR = "other/hotoperations";

    private static volatile VideoShowHotOperationsDataModel instance = null;

    private VideoShowHotOperationsDataModel() {
        // The store serializes HotVideoPage objects; build() sees the cacheName assigned last.
        CacheStore.ObjectStoreBuilder builder = new CacheStore.ObjectStoreBuilder(AppContextProvider.getContext(), HotVideoRepository.HotVideoPage.class);
        builder.cacheName = CACHE_DIR;

        builder.cacheName = HotVideoRepository.HotVideoPage.class.getSimpleName();
        fileCache = builder.build();
    }

    /**
     * Parses the JSON under key 19001 as a list of ConfigurationResult. Each entry becomes a
     * type-1 RankVideoConfigBean whose itemInfo copies the display fields and whose data holds the
     * entry serialized back to JSON.
     */
    private List<HotVideoListResult.RankVideoConfigBean> exChangeData(JsonParams configRsp) {

        List<ConfigurationResult> rsp = new Gson().fromJson(configRsp.get(String.valueOf(MODEL_CODE_HOT_OPERATIONS)), new TypeToken<List<ConfigurationResult>>() {
        }.getType());
        List<HotVideoListResult.RankVideoConfigBean> mData = new ArrayList<>();

        HotVideoListResult.RankVideoConfigBean rankVideoConfigBean = null;
        VideoShowOperationItemInfo itemInfo = null;
        for (ConfigurationResult item : rsp) {
            rankVideoConfigBean = new HotVideoListResult.RankVideoConfigBean();
            itemInfo = new VideoShowOperationItemInfo();
            // categoryId is set only when extend is JSON with a categoryId key: an empty value
            // gives -1, and otherwise TemplateIdUtils.parseInt is called with 0 as its second
            // argument. Items without that key keep the default categoryId of
            // VideoShowOperationItemInfo.
            if (!TextUtils.isEmpty(item.extend)) {
                JsonParams extend = new Gson().fromJson(item.extend, JsonParams.class);
                if (extend.has("categoryId")) {
                    String tempCategoryId = extend.get("categoryId").getAsString();
                    if (TextUtils.isEmpty(tempCategoryId)) {
                        itemInfo.categoryId = -1;
                    } else {
                        itemInfo.categoryId = TemplateIdUtils.parseInt(tempCategoryId,0);
                    }
                }
            }
            itemInfo.code = item.code;
            itemInfo.eventContent = item.eventContent;
            itemInfo.eventType = item.eventType;
            // String concatenation turns id into its text form; for example, 42 becomes "42".
            itemInfo.id = item.id + "";

            // The source fields are renamed here: modelContent feeds modelcode, and content feeds
            // url.
            itemInfo.modelcode = item.modelContent;
            itemInfo.orderNo = item.orderNo;
            itemInfo.title = item.title;
            itemInfo.url = item.content;
            itemInfo.type = item.type;
            rankVideoConfigBean.itemInfo = itemInfo;
            rankVideoConfigBean.type = 1;
            rankVideoConfigBean.data = new Gson().toJson(item);
            mData.add(rankVideoConfigBean);
        }
        return mData;
    }

    public void loadCache() {
        // subscribeOn and observeOn both use io, so the disk read and the null-to-empty mapping
        // run off the main thread.
        Observable<HotVideoRepository.HotVideoPage> loadCacheObservable = fileCache.read()
                                                                                                 .subscribeOn(Schedulers.io())
                                                                                                 .observeOn(Schedulers.io())
                                                                                                 // 如果本地没有缓存数据则返回空数据.
                                                                                                 .map(
                                                                                                    new Function<HotVideoRepository.HotVideoPage, HotVideoRepository.HotVideoPage>() {
                                                                                                     @Override
                                                                                                     public HotVideoRepository.HotVideoPage apply(HotVideoRepository.HotVideoPage pageInfo) {
                                                                                                         if (null == pageInfo) {
                                                                                                             pageInfo = new HotVideoRepository.HotVideoPage();
                                                                                                         }

                                                                                                         return pageInfo;
                                                                                                     }
                                                                                                 });

        // The empty page is emitted before the disk copy, so the configuration is requested twice,
        // once for each page; flatMap merges the two requests, so their results may arrive in
        // either order.
        HotVideoRepository.HotVideoPage emptyPage = new HotVideoRepository.HotVideoPage();
        ObjectHelper.requireNonNull(emptyPage, "item is null");
        loadCacheObservable.startWith(io.reactivex.Observable.just(emptyPage))
                           .flatMap(
                              new Function<HotVideoRepository.HotVideoPage, ObservableSource<HotVideoRepository.HotVideoPage>>() {
                               @Override
                               public ObservableSource<HotVideoRepository.HotVideoPage> apply(HotVideoRepository.HotVideoPage pageInfo) {
                                   return requestHotOperationsConfig(pageInfo);
                               }
                           })
                           .observeOn(AndroidSchedulers.mainThread())
                           .subscribe(new Observer<HotVideoRepository.HotVideoPage>() {
                               @Override
                               public void onSubscribe(Disposable d) {
                               }

                               @Override
                               public void onNext(HotVideoRepository.HotVideoPage pageInfo) {
                                   // Each page that arrives replaces the held one, so the last
                                   // result to arrive is the one kept.
                                   mVideoOperationsData = pageInfo;
                               }

                               @Override
                               public void onError(Throwable e) {
                                   // Errors are only printed; the page held before stays in place.
                                   e.printStackTrace();
                               }

                               @Override
                               public void onComplete() {
                               }
                           });
    }

    /**
     * Double-checked locking on the volatile field, so the constructor and its CacheStore setup
     * run at most once.
     */
    public static VideoShowHotOperationsDataModel getInstance() {
        if (instance == null) {
            synchronized (VideoShowHotOperationsDataModel.class) {
                if (instance == null) {
                    instance = new VideoShowHotOperationsDataModel();
                }
            }
        }
        return instance;
    }

    /**
     * Sends a=0, the client id under b, the country code under c and 19001 under d. duid and auid
     * are added only when non-empty, so no auid is sent when getUserId returns empty.
     */
    private Map<String, String> getParamMap() {
        Map<String, String> tmpMap = new HashMap<>();

        AppContextProvider.getContext();
        tmpMap.put("a", "0");
        tmpMap.put("b", ClickThrottle.getClientId());
        tmpMap.put("c", AppStateModel.getInstance().getCountryCode());
        tmpMap.put("d", String.valueOf(MODEL_CODE_HOT_OPERATIONS));

        String duid = ClickThrottle.getDuid();
        if (!TextUtils.isEmpty(duid)) {
            tmpMap.put("duid", duid);
        }

        String auid = UserServiceProxy.getUserId();
        if (!TextUtils.isEmpty(auid)) {
            tmpMap.put("auid", auid);
        }
        return tmpMap;
    }

    private Observable<HotVideoRepository.HotVideoPage> requestHotOperationsConfig(final HotVideoRepository.HotVideoPage pageInfo) {
        // Changes and returns the page it was given, not a copy. Only a response containing key
        // 19001 replaces its operations and saves it to disk; otherwise the page passes through
        // unchanged.
        return AppConfigRepository.fetchConfiguration(getParamMap())
                                                  .map(new Function<JsonParams, HotVideoRepository.HotVideoPage>() {
                                                      @Override
                                                      public HotVideoRepository.HotVideoPage apply(JsonParams configRsp) {
                                                          if (configRsp.has(String.valueOf(MODEL_CODE_HOT_OPERATIONS))) {
                                                              pageInfo.operations = exChangeData(configRsp);
                                                              fileCache.save(pageInfo);

                                                              return pageInfo;
                                                          }

                                                          return pageInfo;
                                                      }
                                                  })
                                                  .toObservable();
    }

    public List<HotVideoListResult.RankVideoConfigBean> getVideoOperationList(int categoryId) {
        // Returns null when no page is held or its operations list is empty. It returns an empty
        // list when entries exist but none match, so callers must handle both results.
        if (mVideoOperationsData != null && !mVideoOperationsData.operations.isEmpty()) {
            List<HotVideoListResult.RankVideoConfigBean> operationList = new ArrayList<>();
            for (HotVideoListResult.RankVideoConfigBean item : mVideoOperationsData.operations) {
                // Entries without itemInfo never match; categoryId -1 matches entries whose extend
                // held an empty categoryId.
                if (item.itemInfo != null && categoryId == (item.itemInfo.categoryId)) {
                    operationList.add(item);
                }
            }
            return operationList;
        }
        return null;
    }

    public HotVideoRepository.HotVideoPage getVideoOperationsData() {
        return mVideoOperationsData;
    }

    /**
     * Passing true always fetches from the service, even when entries are already held in memory.
     */
    public Single<HotVideoRepository.HotVideoPage> requestHotOperationsConfig(boolean bOptimize) {
        // 未要求刷新且内存中已有数据时直接返回内存中的数据.
        if (!bOptimize && mVideoOperationsData != null && mVideoOperationsData.operations != null && !mVideoOperationsData.operations.isEmpty()) {
            return Single.just(mVideoOperationsData);
        }

        return AppConfigRepository.fetchConfiguration(getParamMap())
                                                   .map(new Function<JsonParams, HotVideoRepository.HotVideoPage>() {
                                                       @Override
                                                       public HotVideoRepository.HotVideoPage apply(JsonParams configRsp) {
                                                           // Without key 19001, the held page is replaced by a
                                                           // new one with an empty operations list, which drops
                                                           // earlier entries, and nothing is saved to disk.
                                                           // With the key, the existing page object is reused
                                                           // if present, its operations are replaced and it is
                                                           // saved.
                                                           if (!configRsp.has(String.valueOf(MODEL_CODE_HOT_OPERATIONS))) {
                                                               mVideoOperationsData = new HotVideoRepository.HotVideoPage();

                                                               List<HotVideoListResult.RankVideoConfigBean> list = new ArrayList<>();
                                                               mVideoOperationsData.operations = list;
                                                           } else {
                                                               if (mVideoOperationsData == null) {
                                                                   mVideoOperationsData = new HotVideoRepository.HotVideoPage();
                                                               }
                                                               mVideoOperationsData.operations = exChangeData(configRsp);

                                                               fileCache.save(mVideoOperationsData);
                                                           }

                                                           // The Single emits the held page object itself, not
                                                           // a copy.
                                                           return mVideoOperationsData;
                                                       }
                                                   });
    }
}
