/*
 * Supplies the hot video feed from the cached page of the HotVideoRepository singleton, optionally
 * putting the user's finished uploads in front of it. getCacheData delivers the currently cached
 * page on the main thread. requestData clears the cache on a refresh, asks the repository to load
 * a page and forwards the result. Both paths build the list the same way through
 * insertUploadVideos, which also merges held share counts into each upload's statistics. Total
 * count is not tracked and clearCacheData does nothing.
 */
package com.selvanex.teldedex.community.video.model;

import android.content.Context;

import com.selvanex.teldedex.community.video.api.model.VideoDetailInfo;
import com.selvanex.teldedex.community.video.api.model.VideoStatisticsInfo;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import unnamed.HotVideoRepository;
import unnamed.RequestCallback;
import unnamed.UploadItem;
import unnamed.VideoListManager;
import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

public class HotVideoInfoProvider implements IVideoInfoProvider {
    /**
     * Read each time a list is built, so setContainUpload affects the next getCacheData or
     * requestData result.
     */
    private boolean isContainUpload;

    public HotVideoInfoProvider() {
    }

    /** With isContainUpload, finished uploads are placed ahead of the hot videos. */
    public HotVideoInfoProvider(boolean isContainUpload) {
        this.isContainUpload = isContainUpload;
    }

    @Override
    public boolean hasMoreData() {
        // Reads the repository's cached page directly, so the answer follows the most recently
        // stored page.
        return HotVideoRepository.getInstance().cachedPage.hasMore;
    }

    @Override
    public void clearCacheData() {
    }

    @Override
    public void getCacheData(Context context, final RequestCallback<List<VideoDetailInfo>> listener) {
        if (listener != null) {
            // The work is posted to the main thread even though the data is already in memory, so
            // the listener runs there. With a null listener nothing is posted.
            Observable.just(Boolean.TRUE).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<Boolean>() {
                public void onSubscribe(Disposable disposable2) {
                }

                public void onNext(Boolean bool) {
                    HotVideoRepository.HotVideoPage temp = HotVideoRepository.getInstance().cachedPage;
                    // When a page is present the result is true, even if the combined list is
                    // empty; without one it is false with a null list.
                    if (temp != null) {
                        List<VideoDetailInfo> list = new ArrayList<>();
                        insertUploadVideos(temp, list);
                        if (temp.videos != null && temp.videos.size() > 0) {
                            list.addAll(temp.videos);
                        }
                        listener.onRequestResult(true, list);
                        return;
                    }
                    listener.onRequestResult(false, null);
                }

                public void onError(Throwable throwable) {
                }

                public void onComplete() {
                }
            });
        }
    }

    @Override
    public int getTotalCount() {
        return 0;
    }

    /**
     * Appends to list, in extras order, each upload whose status is 4 and whose video
     * findCachedVideo returns; uploads not found are skipped. The returned VideoDetailInfo objects
     * are changed in place, so the merged share counts persist in the cache.
     */
    private void insertUploadVideos(HotVideoRepository.HotVideoPage pageData, List<VideoDetailInfo> list) {
        if (isContainUpload && pageData.extras != null && !pageData.extras.isEmpty()) {
            for (UploadItem uITemp : pageData.extras) {
                // only finished uploads are shown
                if (uITemp.statusLiveData.getValue().intValue() == 4) {
                    VideoDetailInfo videoDetailInfo = VideoListManager.getInstance().findCachedVideo(uITemp.thumbPath, uITemp.errorMessage);
                    if (videoDetailInfo != null) {
                        // A share count held in shareInfoMap for this puid is merged into the
                        // video's statistics. A matching snsType keeps the larger num, so stored 3
                        // and held 5 gives 5; an unmatched type is appended.
                        VideoStatisticsInfo.ShareInfoBean shareInfoBean = VideoListManager.getInstance().shareInfoMap.get(videoDetailInfo.strPuid);
                        if (shareInfoBean != null) {
                            if (videoDetailInfo.statisticinfo.shareInfos != null) {
                                boolean contains = false;
                                Iterator<VideoStatisticsInfo.ShareInfoBean> it = videoDetailInfo.statisticinfo.shareInfos.iterator();
                                while (it.hasNext()) {
                                    VideoStatisticsInfo.ShareInfoBean next = it.next();
                                    if (next.snsType == shareInfoBean.snsType) {
                                        if (next.num < shareInfoBean.num) {
                                            next.num = shareInfoBean.num;
                                        }
                                        contains = true;
                                        break;
                                    }
                                }
                                if (!contains) {
                                    videoDetailInfo.statisticinfo.shareInfos.add(shareInfoBean);
                                }
                            } else {
                                // When the video has no share list yet, the held entry becomes its
                                // only share info.
                                videoDetailInfo.statisticinfo.shareInfos = new ArrayList<>();
                                videoDetailInfo.statisticinfo.shareInfos.add(shareInfoBean);
                            }
                        }
                        list.add(videoDetailInfo);
                    }
                }
            }
        }
    }

    public void requestData(Context context, boolean z, final RequestCallback<List<VideoDetailInfo>> listener) {
        // When z is true, the repository cache is cleared before loading. The repository's result
        // flag is passed through unchanged. The list is built as in getCacheData, or is null when
        // no page came back.
        if (z) {
            HotVideoRepository.getInstance().clearCache();
        }
        HotVideoRepository.getInstance().loadPage(context, new RequestCallback<HotVideoRepository.HotVideoPage>() {
            @Override
            public void onRequestResult(boolean result, HotVideoRepository.HotVideoPage pageNew) {
                if (listener != null) {
                    if (pageNew != null) {
                        List<VideoDetailInfo> list = new ArrayList<>();
                        insertUploadVideos(pageNew, list);
                        if (pageNew.videos != null && pageNew.videos.size() > 0) {
                            list.addAll(pageNew.videos);
                        }
                        listener.onRequestResult(result, list);
                        return;
                    }
                    listener.onRequestResult(result, null);
                }
            }
        });
    }

    public void setContainUpload(boolean containUpload) {
        isContainUpload = containUpload;
    }
}
