package unnamed;

/**
 * A clip as the timeline shows it: its source, its place in the project and how it is drawn.
 * Times are in milliseconds. Several names hold the same kind of value because different views
 * read different ones: uniqueId/clipId/key/clipKey/name identify the clip, length/clipLength
 * give its length on the timeline, srcDuration that of its source, duration the source's end in the file, up to
 * which the clip view draws its thumbnails (from trimStart, the trim start in the file).
 */
public class ClipBean extends TimelineItem {
    /**
     * Role of the clip in the project.
     */
    public enum ClipType {
        NORMAL, ENDING, PIP_SCENE, THEME_START, THEME_END
    }

    /**
     * Kind of media behind the clip.
     */
    public enum ClipType2 {
        Video, Pic, Gif
    }

    /**
     * Trim window of the clip source and whether it is drawn.
     */
    public static class Trim {
        public long start;
        public long end;
        public boolean render;
    }

    /**
     * Thumbnail mode of clip views.
     */
    public static final TimelineItem.ClipType DEFAULT_MODE = TimelineItem.ClipType.Clip;
    public static final TimelineItem.ClipType playButton = TimelineItem.ClipType.Clip;
    public static final TimelineItem.ClipType timelineType = TimelineItem.ClipType.Clip;
    /**
     * Label of the ending clip.
     */
    public static String ttid = "";

    public ClipType clipType = ClipType.NORMAL;
    public ClipType2 type = ClipType2.Video;
    public ClipType2 clipType2 = ClipType2.Video;
    public ClipType2 mediaType = ClipType2.Video;

    public String uniqueId;
    public String clipId;
    public String id;
    public String key;
    public String clipKey;
    public String name;
    public String tag;
    public String sourceId;
    public String filePath;
    public String cachePath;
    public String thumbnailPath;
    public String detail;
    public String placeholderText;
    public long thumbnailKey;

    public int index;
    public int clipIndex;
    public int layer;

    public long startTime;
    public long position;
    public long startPosition;
    public long endPosition;
    public long length;
    public long duration;
    public long clipLength;
    public long lockedDuration;
    public long totalTime;
    public long minLength;
    public long offset;
    public long innerStartTime;
    public long innerTotalProgress;
    public long trimStart;
    public long trimLength;
    public long sourceLength;
    public long srcDuration;
    public long sourceDuration;

    public float speed = 1f;
    public int volume = 100;
    public boolean mute;
    public boolean muted;
    public boolean reversed;
    public boolean locked;
    public boolean placeholder;
    public boolean enabled = true;

    public float[] waveform;
    public Float[] spectrum;
    public int spectrumLength;

    /**
     * Transition to the next clip.
     */
    public ClipEvent crossInfo;

    private final Trim trim = new Trim();

    public Trim getTrim() {
        return trim;
    }

    public boolean isLocked() {
        return locked;
    }

    /**
     * Length on the timeline: the trimmed part as it plays (the clip model's trim, at the clip's speed).
     */
    public long getTimelineLength() {
        if (length > 0) {
            return length;
        }
        return trimLength;
    }

    /**
     * The transition event of this clip, created on first use.
     */
    public ClipEvent getClipEvent() {
        if (crossInfo == null) {
            crossInfo = new ClipEvent();
            crossInfo.clipId = uniqueId;
            crossInfo.clipKey = key;
        }
        return crossInfo;
    }
}
