/*
 * Common contract for video list sources: callers read cached data or request a page through
 * RequestCallback, then ask whether more pages exist.
 */
package com.selvanex.teldedex.community.video.model;

import android.content.Context;

import com.selvanex.teldedex.community.video.api.model.VideoDetailInfo;

import java.util.List;

import unnamed.RequestCallback;

public interface IVideoInfoProvider {
    boolean hasMoreData();

    void clearCacheData();

    void getCacheData(Context context, RequestCallback<List<VideoDetailInfo>> listener);

    int getTotalCount();

    void requestData(Context context, boolean z, RequestCallback<List<VideoDetailInfo>> listener);
}
