package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * An effect on the effect (pop) tracks: a sticker, a subtitle, a picture-in-picture clip, a
 * mosaic and so on. Times are in milliseconds.
 */
public class EffectClip extends TimelineItem {
    /**
     * Kind of effect.
     */
    public enum EffectKind {
        Gif, Giltch, Sticker, SpecialSticker, Subtitle, Mosaic, Video_pip, Pic_pip, Gif_pip
    }

    /**
     * Older name of the kind, still read by some boards.
     */
    public enum Type {
        Gif, Giltch, Sticker, SpecialSticker, Subtitle, Mosaic, Video_pip, Pic_pip, Gif_pip
    }

    /**
     * The kind of effect; type holds the same under the older enum and is kept in step by
     * setKind.
     */
    public EffectKind kind = EffectKind.Sticker;
    public Type type = Type.Sticker;

    public String uniqueId;
    public String engineId;
    public String key;
    public String popName;
    public String effectPath;
    public String path;
    public String ttid;
    public int id;
    public int layer;
    public int layerIndex;
    public int timelineIndex;

    public long position;
    public long length;
    public long duration;
    public long destPosition;
    public long destLength;
    public long createTime;

    public int trimMode;
    public boolean gif;
    public boolean isGif;

    /**
     * Keyframes of the effect; keyFrames, changeInfos, keyframes and popFlags are the same list.
     */
    public List<EffectChangeInfo> keyFrames = new ArrayList<>();
    public List<EffectChangeInfo> changeInfos = keyFrames;
    public List<EffectChangeInfo> keyframes = keyFrames;
    public List<EffectChangeInfo> popFlags = keyFrames;

    // How the effect track shows the effect.
    public String clipKey;
    public String value;
    public int row;
    public long startTime;
    /**
     * How the item's drag handles are drawn: 3 bars on both sides, 1 the handle on the left.
     */
    public int handleMode;
    /**
     * True when the thumbnail is loaded straight from path.
     */
    public boolean directLoad;
    /**
     * Sections of the effect between its keyframes.
     */
    public List<EffectChangeInfo> effects;

    public EffectClip() {
    }

    /**
     * The kind, also under its older name.
     */
    public Type getType() {
        return kind == null ? type : Type.valueOf(kind.name());
    }

    public void setKind(EffectKind kind) {
        this.kind = kind;
        this.type = kind == null ? null : Type.valueOf(kind.name());
    }
}
