/*
 * Supplies a topic's video list page by page to callers of IVideoInfoProvider, using one
 * VideoListLoader.PageState as the paging cursor. requestData either resets that state and asks
 * the loader for page 1, or asks the loader to search for more. In both cases the loader's change
 * notification calls getVideoInfoList. getVideoInfoList loads the page on an io thread, then on
 * the main thread replaces the stored state and reports its videos to the callback. getCacheData
 * runs that same load path without sending a request first.
 */
package com.selvanex.teldedex.community.video.model;

import android.content.Context;

import com.selvanex.teldedex.community.video.api.model.VideoDetailInfo;

import java.util.List;

import unnamed.RequestCallback;
import unnamed.VideoListLoader;
import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

public class TopicVideoInfoProvider implements IVideoInfoProvider {

    /**
     * Paging state shared by requestData and the load pipeline; this class replaces it with a new
     * object on refresh and with the pipeline's result on each onNext, rather than editing it in
     * place.
     */
    private VideoListLoader.PageState mTopicVideoListInfo;
    private String topicID;
    private String topicTitle;

    /**
     * Only loaded, totalCount and loadedCount are seeded, for example loaded=true, totalCount=40,
     * loadedCount=20; every other PageState field keeps the default the class gives it.
     */
    public TopicVideoInfoProvider(String topicID, String topicTitle, boolean loaded, int totalCount, int loadedCount) {
        this.topicID = topicID;
        this.topicTitle = topicTitle;
        mTopicVideoListInfo = new VideoListLoader.PageState();
        mTopicVideoListInfo.loaded = loaded;
        mTopicVideoListInfo.totalCount = totalCount;
        mTopicVideoListInfo.loadedCount = loadedCount;

    }

    @Override
    public void getCacheData(final Context ctx, final RequestCallback<List<VideoDetailInfo>> listener) {
        // Sends nothing to the server here; it only reads through the same loader pipeline that
        // requestData's change notifications trigger.
        getVideoInfoList(ctx, listener);
    }

    @Override
    public void clearCacheData() {

    }

    @Override
    public boolean hasMoreData() {
        // Reads whichever PageState is current, so right after a refresh it reports the new, empty
        // state until the pipeline replaces it.
        return mTopicVideoListInfo.hasMore;
    }

    @Override
    public int getTotalCount() {
        return 0;
    }

    private void getVideoInfoList(final Context ctx, final RequestCallback<List<VideoDetailInfo>> listener) {
        // The emitted Boolean only starts the chain; observeOn(io) moves both map steps, and so
        // every loadVideoPage call, off the calling thread.
        Observable.just(mTopicVideoListInfo.videos == null)
                                                         .observeOn(Schedulers.io())
                                                         .map(new Function<Boolean, VideoListLoader.PageState>() {
                                                             @Override
                                                             public VideoListLoader.PageState apply(Boolean needRequest) {
                                                                 return VideoListLoader.getInstance().loadVideoPage(ctx, mTopicVideoListInfo, topicID, topicTitle);
                                                             }
                                                         })
                                                         .map(new Function<VideoListLoader.PageState, VideoListLoader.PageState>() {
                                                             @Override
                                                             public VideoListLoader.PageState apply(VideoListLoader.PageState pageState) {
                                                                 // 当前的loaded为true时再加载一次.
                                                                 if (mTopicVideoListInfo.loaded) {
                                                                     // The check reads the field, not pageState, so the
                                                                     // decision depends on the state held before this
                                                                     // load; when it is flagged loaded, the page just
                                                                     // returned is passed back for one more read.
                                                                     return VideoListLoader.getInstance().loadVideoPage(ctx, pageState, topicID, topicTitle);
                                                                 } else {
                                                                     return pageState;
                                                                 }
                                                             }
                                                         })
                                                         .observeOn(AndroidSchedulers.mainThread())
                                                         .subscribe(new Observer<VideoListLoader.PageState>() {
                                                             @Override
                                                             public void onSubscribe(Disposable d) {
                                                             }
                                                             @Override
                                                             public void onNext(VideoListLoader.PageState pageState) {
                                                                 // 更新视频列表.
                                                                 mTopicVideoListInfo = pageState;
                                                                 // Success depends only on videos being non-null, so
                                                                 // an empty list still counts as success.
                                                                 if (listener != null) {
                                                                     listener.onRequestResult(mTopicVideoListInfo.videos != null, mTopicVideoListInfo.videos);
                                                                 }
                                                             }
                                                             @Override
                                                             public void onError(Throwable e) {
                                                                 // An exception from loadVideoPage in either map step
                                                                 // ends up here and is reported as failure with a
                                                                 // null list; the stored state is left as it was.
                                                                 if (listener != null) {
                                                                     listener.onRequestResult(false, null);
                                                                 }
                                                             }
                                                             @Override
                                                             public void onComplete() {

                                                             }
                                                         });
    }

    @Override
    public void requestData(final Context ctx, boolean bNewData, final RequestCallback<List<VideoDetailInfo>> listener) {
        // The same listener object goes to both loader calls, so whichever request finishes
        // re-runs getVideoInfoList with this call's ctx and callback.
        final VideoListLoader.OnDataChangeListener dataListener = new VideoListLoader.OnDataChangeListener() {
            @Override
            public void onDataChangeNotify() {
                getVideoInfoList(ctx, listener);
            }
        };
        // 刷新时重新请求第一页.
        if (bNewData) {
            // A new PageState drops the old videos and paging flags before page 1 is requested;
            // hasMoreData reads this new object until the pipeline replaces it.
            mTopicVideoListInfo = new VideoListLoader.PageState();
            VideoListLoader.getInstance().requestVideoList(topicID, 1, dataListener);

            return;
        }
        // When the loader has reported no more pages, the method returns without calling the
        // listener, so the caller gets no result for this call.
        if (mTopicVideoListInfo != null && !mTopicVideoListInfo.hasMore) {
            return;
        }

        // 请求更多视频.
        VideoListLoader.getInstance().searchVideos(ctx, topicID, topicTitle, mTopicVideoListInfo, dataListener);
    }
}
