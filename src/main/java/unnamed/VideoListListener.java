/*
 * Callback that receives a page number, the total count and the video list.
 */
package unnamed;

import com.selvanex.mobile.platform.school.api.model.VideoInfo;

import java.util.List;

public interface VideoListListener {
    void onVideoListLoaded(int page, int totalCount, List<VideoInfo> videos);
}
