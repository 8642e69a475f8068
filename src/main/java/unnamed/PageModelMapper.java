/*
 * Turns one page of the video list response into a new VideoListDataModel. Page 1 replaces the
 * list, and later pages append to the cached list. It reads cachedModel but never writes it.
 */
package unnamed;

import android.content.Context;

import com.selvanex.teldedex.community.video.api.model.MyVideoListResult;
import com.selvanex.teldedex.community.video.api.model.VideoListDataModel;

import java.util.ArrayList;
import java.util.List;
import io.reactivex.functions.Function;

final class PageModelMapper implements Function {
    final MyVideoListCache manager;
    final int page;
    final Context context;


    PageModelMapper(MyVideoListCache manager, int page, Context context) {
        this.manager = manager;
        this.page = page;
        this.context = context;
    }


    @Override
    public final Object apply(Object myVideoListResult) throws Exception {
        MyVideoListResult response = (MyVideoListResult) myVideoListResult;
        // A null response yields null, and a response with no list returns the current cached
        // model unchanged.
        if (response == null) {
            return null;
        }

        if (response.videoInfoBeanList == null) {
            return manager.cachedModel;
        }
        VideoListDataModel videoListDataModel = new VideoListDataModel();

        videoListDataModel.pageNum = page;
        videoListDataModel.totalCount = response.total;

        List videoList = MyVideoListCache.convertVideoList(context, response.videoInfoBeanList);
        videoListDataModel.hotVideoList = new ArrayList<>();
        // Later pages copy the cached items and add the new ones after them, with no duplicate
        // check: 20 cached plus 20 fetched on page 2 gives 40.
        if (page == 1) {

            videoListDataModel.dataList = videoList;
        } else {
            videoListDataModel.dataList = new ArrayList<>();
            videoListDataModel.dataList.addAll(manager.cachedModel.dataList);
            videoListDataModel.dataList.addAll(videoList);
        }
        // Only the exact string "1" means more pages follow. Null or any other value ends paging.
        videoListDataModel.hasMore = "1".equals(response.hasMore);
        return videoListDataModel;
    }
}
