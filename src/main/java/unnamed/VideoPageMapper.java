/*
 * Maps each page result to a fresh model carrying the page number, total, more-flag and refresh
 * time, and stores it back as the cache so the next page and VideoPageObserver's failure path see
 * it.
 */
package unnamed;

import android.content.Context;

import com.selvanex.teldedex.community.video.api.model.MyVideoListResult;
import com.selvanex.teldedex.community.video.api.model.VideoListDataModel;

import java.util.ArrayList;

import io.reactivex.functions.Function;

/**
 * Turns one page of the signed-in user's videos into the manager's cached model: page 1 replaces
 * the cached videos, a later page is appended to them.
 */
public final class VideoPageMapper implements Function<MyVideoListResult, VideoListDataModel> {
    private final MyVideoListCache manager;
    private final int pageNum;
    private final Context context;

    public VideoPageMapper(MyVideoListCache manager, int pageNum, Context context) {
        this.manager = manager;
        this.pageNum = pageNum;
        this.context = context;
    }

    @Override
    public VideoListDataModel apply(MyVideoListResult result) {
        VideoListDataModel model = new VideoListDataModel();
        model.pageNum = pageNum;
        model.totalCount = result.total;
        // Only the string "1" means more pages; anything else, null included, means none.
        model.hasMore = "1".equals(result.hasMore);
        model.lastRefreshTime = System.currentTimeMillis();
        model.dataList = new ArrayList<>();
        VideoListDataModel cached = manager.cachedModel;
        // E.g. with 20 cached videos, page 2 of 20 gives 40; page 1 starts empty and gives 20.
        if (pageNum > 1 && cached != null && cached.dataList != null) {
            model.dataList.addAll(cached.dataList);
        }
        // A null list adds nothing but still replaces the cache.
        if (result.videoInfoBeanList != null) {
            model.dataList.addAll(MyVideoListCache.convertVideoList(context, result.videoInfoBeanList));
        }
        manager.cachedModel = model;
        return model;
    }
}
