package unnamed;

import com.selvanex.teldedex.common.MSize;

/**
 * Duration (ms) and frame size of a video file, as the media player reads them.
 */
public class VideoMeta {
    public int duration;
    public MSize size;
}
