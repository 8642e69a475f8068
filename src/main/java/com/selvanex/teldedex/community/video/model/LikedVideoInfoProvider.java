/*
 * Pages through the list of videos that one account has liked, and keeps every loaded page in one
 * growing list. requestData asks the server for page pageNum + 1 on io threads. It turns each raw
 * entry into a VideoDetailInfo with exchangeToVideoList, then on the main thread replaces or
 * extends dataList and reports a copy to the caller. totalCount, taken from each response, is
 * compared with the list size in hasMoreData. getCacheData hands back whatever has been gathered
 * so far without a network call.
 */
package com.selvanex.teldedex.community.video.model;

import android.content.Context;
import android.text.TextUtils;

import com.selvanex.teldedex.common.model.AppStateModel;
import com.selvanex.teldedex.community.video.api.model.LikedVideoListResultV2;
import com.selvanex.teldedex.community.video.api.model.VideoDetailInfo;
import com.selvanex.teldedex.router.user.UserServiceProxy;

import java.util.ArrayList;
import java.util.List;

import unnamed.CommunityVideoApi;
import unnamed.HtmlStripper;
import unnamed.LikeListRequest;
import unnamed.LikeManager;
import unnamed.RequestCallback;
import unnamed.SvipInfoCache;
import unnamed.TextSanitizer;
import unnamed.UserBusinessManager;
import unnamed.VideoDetailStore;
import io.reactivex.SingleObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

public class LikedVideoInfoProvider
        implements IVideoInfoProvider
{
    private static final int MAX_LIST_PAGESIZE = 18;

    /**
     * Holds every video loaded since the last first-page request. A first page replaces it
     * wholesale and later pages are appended to it.
     */
    private List<VideoDetailInfo> dataList = new ArrayList<>();
    /**
     * Number of pages loaded successfully. The next request asks for pageNum + 1, so after two
     * good loads the third call fetches page 3.
     */
    private int pageNum;

    /**
     * Account whose liked list is shown. It is compared with the signed-in user id to decide
     * whether these likes are the viewer's own.
     */
    private String auid;
    /**
     * Size of the whole liked list as reported by the server, refreshed by every successful
     * response; it stays 0 until the first one arrives.
     */
    private int totalCount;

    public LikedVideoInfoProvider(String auid) {
        this.auid = auid;
    }


    @Override
    public void requestData(final Context context, final boolean isFirst,
                            final RequestCallback<List<VideoDetailInfo>> listener)
    {
        // Resetting here makes the request below fetch page 1, whatever was loaded before.
        if (isFirst) {
            pageNum = 0;
        }
        // The server call, the conversion and the like bookkeeping all run on io threads; only the
        // final hand-off to the listener moves to the main thread.
        CommunityVideoApi.getApiService().flatMap(new LikeListRequest(auid, pageNum + 1)).subscribeOn(Schedulers.io()).observeOn(Schedulers.io()).map(new Function<LikedVideoListResultV2, List<VideoDetailInfo>>() {

            @Override
            public List<VideoDetailInfo> apply(LikedVideoListResultV2 likedVideoListResultV2) {
                // RxJava 2 does not let map return null, so a null response ends in onError rather
                // than onSuccess.
                if (likedVideoListResultV2 == null) {
                    return null;
                }
                LikedVideoInfoProvider.this.totalCount = likedVideoListResultV2.videoLikeListCount;
                List<VideoDetailInfo> convert2List = LikedVideoInfoProvider.this.exchangeToVideoList(likedVideoListResultV2);
                List<String> puidList = new ArrayList<>();



                for (VideoDetailInfo videoDetailInfo : convert2List) {
                    puidList.add(videoDetailInfo.strPuid);
                }

                // Only when the viewer is looking at their own liked list are these ids marked as
                // liked in the shared LikeManager.
                if (TextUtils.equals(LikedVideoInfoProvider.this.auid, UserServiceProxy.getUserId())) {
                    LikeManager.getInstance().markAllLiked(puidList);
                }

                return convert2List;
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribe(new SingleObserver<List<VideoDetailInfo>>() {

            @Override
            public void onSubscribe(Disposable disposable) {
            }

            @Override
            public void onSuccess(List<VideoDetailInfo> videoDetailInfos) {
                // Counted only on success, so a failed request leaves pageNum alone and the next
                // call asks for the same page again.
                LikedVideoInfoProvider.this.pageNum++;
                if (isFirst) {
                    LikedVideoInfoProvider.this.dataList = videoDetailInfos;
                } else {
                    LikedVideoInfoProvider.this.dataList.addAll(videoDetailInfos);
                }
                if (listener != null) {
                    // The listener gets a copy, so it cannot change dataList, and later appends do
                    // not show up in lists it already holds.
                    listener.onRequestResult(true, new ArrayList<>(LikedVideoInfoProvider.this.dataList));
                }
            }

            @Override
            public void onError(Throwable throwable) {
                throwable.printStackTrace();
                if (listener != null) {
                    // On failure the listener gets the pages loaded so far, flagged as
                    // unsuccessful; this is the live list, not a copy.
                    listener.onRequestResult(false, LikedVideoInfoProvider.this.dataList);
                }
            }
        });
    }

    /**
     * Maps each server entry to a VideoDetailInfo in response order and cleans the text fields. As
     * a side effect it records each uploader's business data and svip flag in shared caches keyed
     * by auidDigest.
     */
    private List<VideoDetailInfo> exchangeToVideoList(LikedVideoListResultV2 likedVideoListResult) {
        List<VideoDetailInfo> videoDetailInfoList = new ArrayList<>();


        for (LikedVideoListResultV2.VideoInfoBean videoInfoBean : likedVideoListResult.videoLikeListVoList) {
            VideoDetailInfo videoDetailInfo = new VideoDetailInfo();
            videoDetailInfo.strPuid = videoInfoBean.puidDigest;
            videoDetailInfo.strPver = videoInfoBean.ver;
            videoDetailInfo.strCoverURL = videoInfoBean.coverUrl;
            videoDetailInfo.strSmallCoverURL = videoInfoBean.smallCover;
            videoDetailInfo.strViewURL = videoInfoBean.viewUrl;
            videoDetailInfo.strTitle = videoInfoBean.title;
            videoDetailInfo.strDesc = videoInfoBean.desc;
            videoDetailInfo.strMp4URL = videoInfoBean.videoPath;
            videoDetailInfo.nWidth = videoInfoBean.width;
            videoDetailInfo.nHeight = videoInfoBean.height;
            videoDetailInfo.nLikeCount = videoInfoBean.likeCount;
            videoDetailInfo.nPlayCount = videoInfoBean.playCount;
            videoDetailInfo.nShareCount = videoInfoBean.forwardCount;
            videoDetailInfo.strPublishtime = videoInfoBean.publishTime;
            videoDetailInfo.nDuration = VideoDetailStore.parseDurationToMillis(videoInfoBean.duration);
            videoDetailInfo.strCreatetime = videoInfoBean.shootTime;
            videoDetailInfo.strAddrbrief = videoInfoBean.locationName;
            videoDetailInfo.addrdetail = videoInfoBean.locationAddress;
            videoDetailInfo.strLatitude = videoInfoBean.latitude;
            videoDetailInfo.strLongtitude = videoInfoBean.longitude;
            videoDetailInfo.strActivityID = videoInfoBean.ayidDigest;
            // Trimming keeps one trailing space when the text ended with one: "  hi  " becomes "hi
            // ", while "  hi" becomes "hi".
            if (!TextUtils.isEmpty(videoDetailInfo.strDesc)) {
                if (videoDetailInfo.strDesc.endsWith(" ")) {
                    videoDetailInfo.strDesc = videoDetailInfo.strDesc.trim();
                    videoDetailInfo.strDesc = videoDetailInfo.strDesc + " ";
                } else {
                    videoDetailInfo.strDesc = videoDetailInfo.strDesc.trim();
                }
                boolean isInChina = AppStateModel.getInstance().isInChina();
                // The display text is built from the trimmed description, with the isInChina
                // region flag passed on to HtmlStripper.
                videoDetailInfo.strDescForDisplay = HtmlStripper.strip(videoDetailInfo.strDesc, isInChina);
            }
            videoDetailInfo.nViewparms = videoInfoBean.permitType;
            videoDetailInfo.strCommentCount = "" + videoInfoBean.commentCount;
            // The tag list is joined with commas and split again, so ["a","b"] gives ["a","b"]; a
            // null or empty tag list leaves videoTagArray unset.
            String videotags = videoInfoBean.tags == null ? null : TextUtils.join(",", videoInfoBean.tags);
            if (!TextUtils.isEmpty(videotags)) {
                videoDetailInfo.videoTagArray = videotags.split(",");
            }
            // Everything in this list is liked by the list owner by definition, which is the
            // current user's liked state only when the owner is the signed-in user; otherwise the
            // current user's own liked state is used.
            videoDetailInfo.bLiked = TextUtils.equals(auid, UserServiceProxy.getUserId()) || LikeManager.getInstance().isLiked(videoDetailInfo.strPuid);
            videoDetailInfo.strOwner_uid = videoInfoBean.auidDigest;
            videoDetailInfo.strOwner_nickname = videoInfoBean.userName;
            if (!TextUtils.isEmpty(videoDetailInfo.strOwner_nickname)) {
                videoDetailInfo.strOwner_nickname = TextSanitizer.sanitize(videoDetailInfo.strOwner_nickname.trim());
            }
            videoDetailInfo.strOwner_avator = videoInfoBean.smallLogo;
            videoDetailInfo.nOwner_level = videoInfoBean.studioGrade;
            // These shared caches are written once for each entry, keyed by the uploader's
            // auidDigest.
            UserBusinessManager.getInstance().updateBusinessInfo(videoInfoBean.auidDigest, videoInfoBean.businessJson);
            UserBusinessManager.getInstance().putExtra(videoInfoBean.auidDigest, videoInfoBean.videoCreatorInfo);
            SvipInfoCache.getInstance().setSvip(videoInfoBean.auidDigest, videoInfoBean.userSvipFlag);

            videoDetailInfoList.add(videoDetailInfo);
        }

        return videoDetailInfoList;
    }

    @Override
    public void clearCacheData() {

    }

    @Override
    public void getCacheData(Context context, RequestCallback<List<VideoDetailInfo>> listener) {
        // Returns the live list with success true, even when nothing has been loaded yet.
        if (listener != null) {
            listener.onRequestResult(true, dataList);
        }
    }

    @Override
    public int getTotalCount() {
        return totalCount;
    }

    @Override
    public boolean hasMoreData() {
        // Before any response both sides are 0, so this reports false; with 36 of 40 loaded it
        // reports true.
        return dataList.size() < totalCount;
    }

}
