/*
 * Mutable holder exposing a list of video labels through one public field.
 */
package unnamed;

import com.selvanex.teldedex.app.school.api.model.VideoLabelInfo;

import java.util.List;

public final class VideoLabelHolder {
    public List<VideoLabelInfo> labels;
}
