/*
 * SingleObserver for one page of a label's video-list request. A successful response updates the
 * label's in-memory list in SchoolVideoCache and notifies the listener, and for page 1 it also
 * rewrites the stored database copy. A failed response or a request error on page 1 falls back to
 * that database copy. On later pages, a failed response changes nothing and an error is only
 * printed.
 */
package unnamed;

import com.selvanex.mobile.platform.school.api.model.CommonResponseResult;
import com.selvanex.mobile.platform.school.api.model.VideoInfo;
import com.selvanex.mobile.platform.school.api.model.VideoListResult;

import java.util.ArrayList;
import java.util.List;
import io.reactivex.SingleObserver;
import io.reactivex.disposables.Disposable;

public final class VideoListCallback implements SingleObserver {
    final int page;
    final int labelId;
    final VideoListListener listener;
    final SchoolVideoCache cache;

    @Override
    public final void onSuccess(Object data) {
        CommonResponseResult response = (CommonResponseResult) data;

        if (response.success) {
            // Add new videos
            List<VideoInfo> currentList;
            // A fresh list replaces the cached one on page 1 or when no list exists yet, and later
            // pages append to the cached list in place; for example, page 3 arriving with nothing
            // cached starts a new list, but the database is not touched because that happens only
            // on page 1.
            if (this.cache.videoListCache.get(this.labelId) == null || this.page == 1) {
                currentList = new ArrayList<>();
                for (VideoInfo info : ((VideoListResult) response.data).getList()) {
                    currentList.add(info);
                }
                this.cache.videoListCache.put(this.labelId, currentList);
            } else {
                currentList = this.cache.videoListCache.get(this.labelId);
                for (VideoInfo info : ((VideoListResult) response.data).getList()) {
                    currentList.add(info);
                }
            }

            // Notify listener with data
            if (this.listener != null) {
                // The listener receives the cache's own list object, so later pages keep growing
                // the list it was given.
                this.listener.onVideoListLoaded(this.page, ((VideoListResult) response.data).getCount(), currentList);
            }

            // Replace the first page stored in the database
            if (this.page == 1) {
                // Clearing before inserting keeps only the newest first page in the database, and
                // the listener has already been called by this point.
                SchoolVideoCache.clearCachedVideos(this.labelId);
                for (VideoInfo info : ((VideoListResult) response.data).getList()) {
                    SchoolVideoCache.saveCachedVideo(this.labelId, info);
                }
            }
        } else if (this.page == 1) {
            // Handle error response - try to load from cache for first page
            List<VideoInfo> videoList = SchoolVideoCache.loadCachedVideos(this.cache, this.labelId);
            if (videoList != null) {
                this.cache.videoListCache.put(this.labelId, videoList);
                if (this.listener != null) {
                    // The server count is used when the failed response still carries data;
                    // otherwise the size of the cached list is used, so 3 stored rows give a total
                    // of 3.
                    int totalCount = response.data != null ? ((VideoListResult) response.data).getCount() : videoList.size();
                    this.listener.onVideoListLoaded(this.page, totalCount, videoList);
                }
            }
        }
    }

    @Override
    public final void onSubscribe(Disposable disposable) {
    }

    @Override
    public final void onError(Throwable error) {
        error.printStackTrace();

        // Handle network error - try to load from cache for first page
        if (this.page == 1) {
            List<VideoInfo> videoList = SchoolVideoCache.loadCachedVideos(this.cache, this.labelId);
            if (videoList != null) {
                this.cache.videoListCache.put(this.labelId, videoList);
                if (this.listener != null) {
                    this.listener.onVideoListLoaded(this.page, videoList.size(), videoList);
                }
            }
        }
    }

    public VideoListCallback(SchoolVideoCache cache, int labelId, int page, VideoListListener listener) {
        this.cache = cache;
        this.labelId = labelId;
        this.page = page;
        this.listener = listener;
    }
}
