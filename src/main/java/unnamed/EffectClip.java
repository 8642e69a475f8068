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

    public EffectKind kind = EffectKind.Sticker;
    public Type type;

    public String uniqueId;
    public String clipId;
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

    public EffectClip() {
    }

    /**
     * The kind, also under its older name.
     */
    public Type getType() {
        return kind == null ? null : Type.valueOf(kind.name());
    }
}
