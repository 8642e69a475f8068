/*
 * Holds one VideoDetailInfo in a public mutable field, and the constructor stores the given
 * reference.
 */
package unnamed;

import com.selvanex.teldedex.community.video.api.model.VideoDetailInfo;

public final class VideoDetailWrapper {
    public VideoDetailInfo detailInfo;

    public VideoDetailWrapper(VideoDetailInfo videoDetailInfo) {
        this.detailInfo = videoDetailInfo;
    }
}
