/*
 * Wraps a single EditVideoInfo in a public mutable field for passing around.
 */
package unnamed;

import com.selvanex.teldedex.community.video.api.model.EditVideoInfo;

public final class VideoInfoHolder {
    public EditVideoInfo videoInfo;

    public VideoInfoHolder(EditVideoInfo editVideoInfo) {
        this.videoInfo = editVideoInfo;
    }
}
