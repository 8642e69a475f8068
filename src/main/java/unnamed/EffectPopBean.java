package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * An effect segment as the pop track views draw it: where it starts, how long it is, which row it
 * sits in and what kind it is. Times are in milliseconds.
 */
public class EffectPopBean {
    /**
     * Thumbnail mode of the pop item views.
     */
    public static final TimelineItem.ClipType playButton = TimelineItem.ClipType.Pop;

    public EffectClip.EffectKind type = EffectClip.EffectKind.Sticker;
    public String engineId;
    public String clipId;
    public String clipKey;
    public String ttid;
    public String path;
    public String value;
    public int row;
    public long startTime;
    public long position;
    public long duration;
    public long length;
    /**
     * How the item's drag handles are drawn: 3 bars on both sides, 1 the handle on the left.
     */
    public int handleMode;
    /**
     * True when the thumbnail is loaded straight from path.
     */
    public boolean directLoad;
    public List<EffectChangeInfo> keyframes = new ArrayList<>();
    /**
     * Sections of the effect between its keyframes.
     */
    public List<EffectChangeInfo> effects;

    public EffectPopBean() {
    }
}
