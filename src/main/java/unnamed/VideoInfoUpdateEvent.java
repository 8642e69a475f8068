package unnamed;

import com.selvanex.teldedex.community.video.api.model.VideoDetailInfo;

/**
 * A video's details were fetched again.
 */
public class VideoInfoUpdateEvent {
    public final VideoDetailInfo info;

    public VideoInfoUpdateEvent(VideoDetailInfo info) {
        this.info = info;
    }
}
