/*
 * Turns a video search state into a SearchVideoListModel on the IO thread, appending new videos to
 * the repository's current list for pages after the first.
 */
package unnamed;

import com.selvanex.teldedex.community.search.api.model.SearchVideoListModel;
import com.selvanex.teldedex.community.video.api.model.VideoDetailInfo;

import java.util.ArrayList;
import io.reactivex.functions.Function;

final class VideoSearchMapper implements Function<Boolean, SearchVideoListModel> {
    final VideoSearchCallback callback;
    final SearchVideoManager.SearchState state;

    @Override
    public final SearchVideoListModel apply(Boolean aBoolean) throws Exception {
        SearchVideoListModel tmpModel = new SearchVideoListModel();
        tmpModel.curPageNum = state.page;
        tmpModel.keyword = state.tag;
        tmpModel.totalCount = state.total;
        tmpModel.dataList = new ArrayList<>();
        int startPos = 0;
        // For later pages, state.videos is read from the index equal to the number of videos
        // already held. For example, with 20 held and 40 in state.videos, only indices 20 to 39
        // are converted.
        if (tmpModel.curPageNum > 1) {
            tmpModel.dataList.addAll(callback.repository.videoModel.dataList);
            startPos = tmpModel.dataList.size();
        }
        if (state.videos != null && !state.videos.isEmpty()) {
            int baseColor = callback.context.getResources().getColor(R.color.color_ff5e13);
            for (int i = startPos; i < state.videos.size(); i++) {
                VideoDetailInfo video = state.videos.get(i);
                SearchVideoListModel.VideoBean item = new SearchVideoListModel.VideoBean();
                item.puid = video.strPuid;
                item.pver = video.strPver;
                item.ownerAuid = video.strOwner_uid;
                item.ownerName = video.strOwner_nickname;
                item.ownerAvatarUrl = video.strOwner_avator;
                item.videoCoverUrl = video.strSmallCoverURL;
                item.videoWidth = video.nWidth;
                item.videoHeight = video.nHeight;
                item.title = video.strTitle;
                item.spanTitle = SearchRepository.highlightKeyword(video.strTitle, state.tag, baseColor);
                item.videoLikeCount = video.nLikeCount;
                tmpModel.dataList.add(item);
            }
        }
        // The state is saved as the repository's videoParams, so the next searchVideos call
        // continues from this page.
        tmpModel.hasMore = tmpModel.dataList.size() < state.total;
        callback.repository.videoParams = state;
        return tmpModel;
    }

    VideoSearchMapper(VideoSearchCallback callback, SearchVideoManager.SearchState state) {
        this.callback = callback;
        this.state = state;
    }
}
