/*
 * Builds the paged video list of a topic in two phases: first the activity videos cached in the
 * local database, then, when in China, tag search results appended after them. A caller alternates
 * loadVideoPage, which turns the previous PageState into a new one, with searchVideos, which picks
 * the next network request from that state. Activity pages are fetched by requestVideoList and
 * saved to the database, search pages go through SearchVideoManager, and both notify an
 * OnDataChangeListener. The region flag is read once, when the singleton is created.
 */
package unnamed;

import android.content.Context;

import com.selvanex.teldedex.common.model.AppStateModel;
import com.selvanex.teldedex.community.tag.api.model.ActivityVideoListResult;
import com.selvanex.teldedex.community.video.api.model.VideoDetailInfo;
import com.selvanex.teldedex.community.video.model.ActivityVideoInfoProvider;

import java.util.ArrayList;
import java.util.List;
import io.reactivex.SingleObserver;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

/**
 * Loads the video list of an activity page by page from the local database and,
 * inside China, appends the results of a tag search.
 */
public class VideoListLoader {
    private static final String LOG_TAG = "mer";

    /**
     * Snapshot of one list page; videos holds totalCount activity videos first, followed by
     * loadedCount search results in the China case.
     */
    public static final class PageState {
        public boolean hasMore;
        /**
         * True once the database holds at least as many activity videos as the cache reports;
         * until then searchVideos requests activity pages.
         */
        public boolean loaded;
        public int totalCount; // number of activity videos in the list
        public int loadedCount; // number of search results appended to the list
        public List<VideoDetailInfo> videos;
    }

    private static VideoListLoader instance;
    /**
     * Set only in the constructor, so a later region change is not seen by this instance.
     */
    private boolean inChina = false;

    private VideoListLoader() {
        inChina = AppStateModel.getInstance().isInChina();
    }

    /**
     * Created lazily on the first call and then reused.
     */
    public static VideoListLoader getInstance() {
        if (null == instance) {
            instance = new VideoListLoader();
        }
        return instance;
    }

    public final PageState loadVideoPage(Context context,
                                         PageState lastPageState,
                                         String topicId, String tag) {

        // A previous state counts only if its activity phase finished and it has a list; otherwise
        // the activity list is rebuilt from the database.
        boolean havePageLeft = null != lastPageState && lastPageState.loaded && null != lastPageState.videos;

        if (!havePageLeft) {
            // 从数据库读取活动视频列表
            int count = VideoActivityCache.getInstance().getActivityVideoCount(context, topicId, 2, 0);
            List<VideoDetailInfo> videos =
                    VideoActivityCache.getInstance().queryActivityVideos(context, topicId);
            int doneCount = (null == videos) ? 0 : videos.size();

            PageState pageState = new PageState();
            // For example a reported count of 40 with 36 cached rows leaves loaded false, so more
            // activity pages are still needed.
            pageState.loaded = count <= doneCount;
            pageState.videos = videos;
            pageState.totalCount = (null == pageState.videos) ? 0 : pageState.videos.size();
            pageState.loadedCount = 0;
            pageState.hasMore = true;
            return pageState;
        }

        // Outside China there is no search phase, so the previous state object itself is changed
        // to stop paging and returned.
        if (!inChina) {
            // 非国内情形下，强制以 lastPageState 的加载状态返回
            lastPageState.hasMore = false;
            return lastPageState;
        }

        // Only the first totalCount entries are copied, dropping search results of an earlier page
        // before the current search state is appended again.
        List<VideoDetailInfo> videos = new ArrayList<>();
        for (int i = 0; i < lastPageState.totalCount; i++) {
            videos.add(lastPageState.videos.get(i));
        }

        int total = 0;
        int loaded = 0;
        SearchVideoManager.SearchState state = SearchVideoManager.getInstance().getSearchState(tag);
        if (null != state) {
            total = state.total;
            videos.addAll(state.videos);
            loaded = state.videos.size();
        }

        PageState pageState = new PageState();
        pageState.loaded = true;
        pageState.videos = videos;
        pageState.totalCount = lastPageState.totalCount;
        pageState.loadedCount = loaded;
        // For example a search total of 50 with 18 results held gives hasMore true.
        pageState.hasMore = loaded < total;
        return pageState;
    }

    public final boolean searchVideos(Context context,
                                      String topicId, String tag,
                                      PageState state,
                                      OnDataChangeListener listener) {
        if (null == state) {
            return false;
        }

        // While activity videos are missing, the next activity page is requested instead of a
        // search.
        if (!state.loaded) {
            int pageNum = 0;
            if (null != state) {
                // Pages hold 18 videos, so 36 cached videos give 2 full pages and page 3 is
                // requested next.
                pageNum = (state.totalCount - 1) / 18 + 1;
            }
            requestVideoList(topicId, pageNum + 1, listener);
            return true;
        }

        if (state.loaded && inChina) {
            int pagenum = 0;
            if (state.loadedCount > 0) {
                pagenum = (state.loadedCount - 1) / 18 + 1; // pages already loaded
            }
            pagenum += 1; // avoid request the same page

            DebugLogger.log(LOG_TAG, "search video : " + tag + ", pagenum : " + pagenum);

            final SearchVideoManager.SearchState sstate = SearchVideoManager.getInstance().getSearchState(tag);
            final SearchVideoManager.SearchState newstate;
            // A fresh search state sorted by hot is created when none exists or no results are
            // held yet; otherwise the existing state is continued.
            if (null == sstate || pagenum == 1) {
                newstate = new SearchVideoManager.SearchState();
                newstate.sortType = "hot";
                newstate.tag = tag;
            } else {
                newstate = sstate;
            }

            // The listener is notified whether or not the search succeeded.
            SearchVideoManager.getInstance().searchVideos(context, newstate, new RequestCallback() {
                @Override
                public void onRequestResult(boolean success, Object data) {
                    if (null != listener) {
                        listener.onDataChangeNotify();
                    }
                }
            });
            return true;
        }

        // Reached when activity videos are complete but the region is outside China, so there is
        // nothing more to load.
        return false;
    }

    public final void requestVideoList(final String topicId, final int pageNum, final OnDataChangeListener listener) {
        DebugLogger.log(LOG_TAG, "request video list pagenum : " + pageNum);
        // The same type 2 is passed to saveToDB, so stored rows carry it.
        final String fakeType = "2";
        String userId = ClickThrottle.getUserId();
        // Both subscribeOn and observeOn use the io scheduler, so saveToDB and the listener run on
        // a background thread, not the main thread.
        TagRequests.getActivityVideos(topicId, userId, fakeType, pageNum)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(
                        new SingleObserver<ActivityVideoListResult>() {
                            @Override
                            public final void onSuccess(ActivityVideoListResult data) {
                                ActivityVideoInfoProvider.saveToDB(
                                        AppContextProvider.getAppContext(),
                                        pageNum, data, topicId, fakeType);
                                if (null != listener) {
                                    listener.onDataChangeNotify();
                                }
                            }

                            // Errors are not reported separately; the listener is still notified.
                            @Override
                            public final void onError(Throwable e) {
                                if (null != listener) {
                                    listener.onDataChangeNotify();
                                }
                            }

                            // The disposable is dropped, so the request cannot be cancelled once
                            // started.
                            @Override
                            public final void onSubscribe(Disposable disposable) {
                            }
                        }
                );
    }

    /**
     * Called after each activity-page request or search ends, success or not; it carries no
     * result, so new data has to be read back through loadVideoPage.
     */
    public interface OnDataChangeListener {
        void onDataChangeNotify();
    }
}
