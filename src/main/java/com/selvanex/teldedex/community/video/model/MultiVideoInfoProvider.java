/*
 * Builds a feed that starts with one chosen video (puid, pver) and continues with hot videos from
 * the shared HotVideoRepository. getCacheData loads both at once: the chosen video comes from the
 * local store or else the detail API, and the hot list from the repository's cached page or else a
 * fresh load. It also remembers the chosen video in singleVideoInfo. requestData then loads hot
 * pages through the repository and puts singleVideoInfo in front of each result, so getCacheData
 * has to succeed first for the chosen video to lead the list. Paging state lives in the repository
 * singleton, not here.
 */
package com.selvanex.teldedex.community.video.model;

import android.content.Context;

import com.selvanex.teldedex.community.video.api.model.VideoDetailInfo;
import com.selvanex.teldedex.community.video.api.model.VideoDetailResult;

import java.util.ArrayList;
import java.util.List;

import unnamed.CombineFunction;
import unnamed.CommunityVideoApi;
import unnamed.HotVideoRepository;
import unnamed.HotVideoRepository.HotVideoPage;
import unnamed.RequestCallback;
import unnamed.VideoDetailStore;
import io.reactivex.Single;
import io.reactivex.SingleObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.SingleOnSubscribe;
import io.reactivex.SingleEmitter;
import io.reactivex.SingleSource;

public class MultiVideoInfoProvider
        implements IVideoInfoProvider
{
    /**
     * puid and pver identify the video shown first and are passed unchanged to the local store and
     * the detail API.
     */
    private String puid;
    private String pver;


    /**
     * Set only by getCacheData once the chosen video is found. Until then it is null, and
     * requestData results carry hot videos alone.
     */
    private VideoDetailInfo singleVideoInfo;

    public MultiVideoInfoProvider(String puid, String pver) {
        this.puid = puid;
        this.pver = pver;
    }

    @Override
    public int getTotalCount() {
        return 0;
    }

    @Override
    public boolean hasMoreData() {
        // Paging state comes from the page last stored in the shared repository, not from this
        // provider.
        return HotVideoRepository.getInstance().cachedPage.hasMore;
    }

    @Override
    public void requestData(final Context context, boolean isFirst,
                            final RequestCallback<List<VideoDetailInfo>> listener)
    {
        if (isFirst) {
            // Clearing the repository cache makes loadPage start again from the first hot page.
            HotVideoRepository.getInstance().clearCache();
        }

        HotVideoRepository.getInstance().loadPage(context, new RequestCallback<HotVideoPage>() {
            @Override
            public void onRequestResult(boolean success, HotVideoPage hotVideoPage) {
                if (listener != null) {
                    // A null page becomes a null list. Otherwise the chosen video, if known, goes
                    // before the page's videos, and the success flag is passed through unchanged.
                    if (hotVideoPage != null) {
                        List<VideoDetailInfo> videoDetailInfoList = new ArrayList<>();
                        if (singleVideoInfo != null) {
                            videoDetailInfoList.add(singleVideoInfo);
                        }
                        if (hotVideoPage.videos != null &&
                                !hotVideoPage.videos.isEmpty()) {
                            videoDetailInfoList.addAll(hotVideoPage.videos);
                        }
                        listener.onRequestResult(success, videoDetailInfoList);
                    }else {
                        listener.onRequestResult(success, null);
                    }
                }
            }
        });
    }

    @Override
    public void clearCacheData() {

    }

    @Override
    public void getCacheData(Context context, RequestCallback<List<VideoDetailInfo>> listener) {
        if (listener == null) {
            return;
        }
        // zip waits for both sources; if either one fails, the whole result fails and the listener
        // gets false with null.
        Single
                .zip(getSingleVideo(context, puid, pver), getHotVideoList(context), new CombineFunction<VideoDetailInfo, List<VideoDetailInfo>,
                        List<VideoDetailInfo>>() {
                    @Override
                    public List<VideoDetailInfo> apply(VideoDetailInfo videoDetailInfo,
                                                       List<VideoDetailInfo> videoDetailInfos)
                    {
                        List<VideoDetailInfo> videoDetailInfoList = new ArrayList<>();
                        if (videoDetailInfo != null) {
                            videoDetailInfoList.add(videoDetailInfo);
                            // Stored so that later requestData calls can keep this video at the
                            // head of each list.
                            singleVideoInfo = videoDetailInfo;
                        }
                        if (videoDetailInfos != null && !videoDetailInfos.isEmpty()) {
                            videoDetailInfoList.addAll(videoDetailInfos);
                        }
                        return videoDetailInfoList;
                    }
                }).subscribeOn(Schedulers.io())
                   .observeOn(AndroidSchedulers.mainThread())
                   .subscribe(new SingleObserver<List<VideoDetailInfo>>() {
                       @Override
                       public void onSubscribe(Disposable disposable) {

                       }

                       @Override
                       public void onSuccess(List<VideoDetailInfo> videoDetailInfos) {
                           listener.onRequestResult(true, videoDetailInfos);
                       }

                       @Override
                       public void onError(Throwable throwable) {
                           listener.onRequestResult(false, null);
                       }
                   });
    }


    /**
     * flatMap over Single.just defers the cache check until subscription. It therefore runs on the
     * io thread when getCacheData subscribes, not when the Single is built.
     */
    private Single<List<VideoDetailInfo>> getHotVideoList(Context ctx) {
        return Single.just(true)
                       .flatMap(new Function<Boolean, SingleSource<? extends List<VideoDetailInfo>>>() {
                       @Override
                       public SingleSource<? extends List<VideoDetailInfo>> apply(Boolean aBoolean)
                       {
                           HotVideoPage cachePage = HotVideoRepository.getInstance().cachedPage;
                           // A cached page with at least one video is reused without a request; an
                           // empty or absent page triggers a fresh load.
                           if (cachePage != null && cachePage.videos != null && !cachePage.videos.isEmpty()) {
                               return Single.just(cachePage.videos);
                           }else {
                               return Single.create(new SingleOnSubscribe<List<VideoDetailInfo>>() {
                                   @Override
                                   public void subscribe(final SingleEmitter<List<VideoDetailInfo>> emitter) {
                                       HotVideoRepository.getInstance().loadPage(ctx, new RequestCallback<HotVideoPage>() {
                                           @Override
                                           public void onRequestResult(boolean success, HotVideoPage hotVideoPage) {
                                               // A page with null videos still succeeds with an
                                               // empty list. A null page fails this Single, and
                                               // with it the zip in getCacheData.
                                               if (hotVideoPage != null) {
                                                   emitter.onSuccess(hotVideoPage.videos != null
                                                           ? hotVideoPage.videos : new ArrayList<VideoDetailInfo>());
                                               } else {
                                                   emitter.onError(new Throwable("no data"));
                                               }
                                           }
                                       });
                                   }
                               });
                           }
                       }
                   });
    }


    /**
     * Uses the same deferral as getHotVideoList. The local copy wins, and the detail API is called
     * only when the store has no card for this puid and pver.
     */
    private Single<VideoDetailInfo> getSingleVideo(Context ctx, String puid, String pver) {
        return Single.just(true).flatMap(new Function<Boolean, SingleSource<? extends VideoDetailInfo>>() {
            @Override
            public SingleSource<? extends VideoDetailInfo> apply(Boolean aBoolean) {

                VideoDetailInfo videoDetailInfo = VideoDetailInfoMgr.getVideoInfoInVideoCard(ctx, puid, pver);
                if (videoDetailInfo == null) {
                    return CommunityVideoApi.getVideoDetail(puid, pver).map(new Function<VideoDetailResult,
                            VideoDetailInfo>() {
                        @Override
                        public VideoDetailInfo apply(VideoDetailResult videoDetailResult) {
                            // The response is saved first and then read back through the same
                            // lookup, so the API path returns the same card form as the local
                            // path.
                            VideoDetailStore.saveVideoDetail(ctx, videoDetailResult, puid, pver);
                            return VideoDetailInfoMgr.getVideoInfoInVideoCard(ctx, puid, pver);
                        }
                    });
                }else {
                    return Single.just(videoDetailInfo);
                }
            }
        });
    }

}
