package unnamed;

import com.selvanex.teldedex.supertimeline.thumbnail.model.BitMapPoolMode;

/**
 * A clip of the older timeline: its place, its length and speed, how its thumbnails are drawn and
 * how it is linked to its neighbours. Times are in milliseconds.
 */
public class OldTimelineClipBean {
    /**
     * FIXED clips keep their slot when sorting; LINKED clips share a link with the clip before.
     */
    public enum ClipType {
        NORMAL, FIXED, LINKED
    }

    public enum ClipStatus {
        Normal, Empty
    }

    public enum ThumbnailsStyle {
        Normal, Blank, Component
    }

    /**
     * Identity of a link between two clips.
     */
    public static final class ClipLink {
    }

    public ClipType linkType = ClipType.NORMAL;
    public ClipStatus status = ClipStatus.Normal;
    public ThumbnailsStyle style = ThumbnailsStyle.Normal;
    public ClipLink link;
    public ClipLink linkNext;
    public ClipLink linkPrev;
    public String filePath;
    public String clipKey;
    public int index;
    public long startTime;
    public long startOffset;
    public long totalTime;
    public long displayDuration;
    public float speed = 1f;
    public boolean showIcon;
    public boolean finished = true;
    public int progress;

    public ClipLink getLink() {
        return link;
    }

    /**
     * Length on the timeline: the displayed length scaled by the speed.
     */
    public long getDuration() {
        return speed == 0 ? displayDuration : (long) (displayDuration / speed);
    }

    /**
     * Clip thumbnails are video frames.
     */
    public static BitMapPoolMode getPoolMode() {
        return BitMapPoolMode.Video;
    }
}
