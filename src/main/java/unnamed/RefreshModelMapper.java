/*
 * Merges a freshly fetched first page into the cached list. Cached items whose puid appears in the
 * response are dropped, and the new items go to the front. The result is a new model with pageNum
 * 1 that keeps the cache's older entries and its hasMore flag. cachedModel itself is only read.
 */
package unnamed;

import android.content.Context;

import com.selvanex.teldedex.community.video.api.model.MyVideoListResult;
import com.selvanex.teldedex.community.video.api.model.VideoDetailInfo;
import com.selvanex.teldedex.community.video.api.model.VideoListDataModel;

import java.util.ArrayList;
import java.util.List;
import io.reactivex.functions.Function;

final class RefreshModelMapper implements Function {
    final MyVideoListCache manager;
    final Context context;

    RefreshModelMapper(MyVideoListCache manager, Context context) {
        this.manager = manager;
        this.context = context;
    }

    @Override
    public final Object apply(Object myVideoListResult) throws Exception {
        MyVideoListResult response = (MyVideoListResult) myVideoListResult;
        if (response == null) {
            return null;
        }

        if (response.videoInfoBeanList == null) {
            return manager.cachedModel;
        }

        List removeList = new ArrayList<>();
        VideoListDataModel videoListDataModel = new VideoListDataModel();
        videoListDataModel.pageNum = 1;
        videoListDataModel.totalCount = response.total;

        List convertList = MyVideoListCache.convertVideoList(context, response.videoInfoBeanList);
        videoListDataModel.hotVideoList = new ArrayList<>();
        videoListDataModel.dataList = new ArrayList<>();

        // For example, cached [A, B, C] and fetched [D, B] leave [A, C] after removal, then [D, B,
        // A, C], with the fetched B taking the place of the cached one.
        List existedList = manager.cachedModel.dataList;
        videoListDataModel.dataList.addAll(existedList);
        for (VideoDetailInfo existedInfo : (List<VideoDetailInfo>) videoListDataModel.dataList) {
            for (VideoDetailInfo convertedInfo : (List<VideoDetailInfo>) convertList) {
                if (existedInfo.strPuid.equals(convertedInfo.strPuid)) {
                    removeList.add(existedInfo);
                    break;
                }
            }
        }

        videoListDataModel.dataList.removeAll(removeList);
        videoListDataModel.dataList.addAll(0, convertList);
        // hasMore comes from the cache rather than the response, so a refresh does not change
        // whether paging continues.
        videoListDataModel.hasMore = manager.cachedModel.hasMore;
        return videoListDataModel;
    }
}
