package unnamed;

import com.selvanex.teldedex.community.video.api.model.VideoExposureRequestInfo;

import java.util.List;

/**
 * Reports of the activity pages' videos to the community server.
 */
public final class ActivityApi {
    public static void reportVideoExposure(List<? extends VideoExposureRequestInfo> list) {
        if (list != null && !list.isEmpty()) {
            CommunityVideoApi.reportVideoExposure(list);
        }
    }
}
