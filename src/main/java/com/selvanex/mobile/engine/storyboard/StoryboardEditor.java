/*
 * Keeps the storyboard-wide effects on the storyboard's data clip and converts between each engine
 * effect and its editor model. toEffectModel reads a model out of an effect: the model stored with
 * it under PROP_CLIENT_DATA, then overwritten by the effect's live properties. applyModel writes a
 * model's fields into an effect and stores a copy under PROP_CLIENT_DATA. Edits run through
 * change, which reads the model, lets a callback modify it and writes it back. Effects in a group
 * are ordered by float layer ids, so a new effect can sit between two neighbours without
 * renumbering them. Most methods return 0 on success and 1 when the storyboard, clip, model or
 * effect is missing.
 */
package com.selvanex.mobile.engine.storyboard;

import teldedex.engine.base.QRange;
import teldedex.engine.clip.QClip;
import teldedex.engine.clip.QEffect;
import teldedex.engine.storyboard.QStoryboard;
import teldedex.utils.QRect;

import android.graphics.Rect;
import android.graphics.RectF;

import com.bradalio.mediasourcelib.model.MediaFileUtils;
import com.selvanex.mobile.engine.entity.VeMSize;
import com.selvanex.mobile.engine.entity.VeRange;
import com.selvanex.mobile.engine.model.EffectDataModel;
import com.selvanex.mobile.engine.model.effect.EffectAudioInfo;
import com.selvanex.mobile.engine.model.effect.EffectKeyFrameRange;
import com.selvanex.mobile.engine.model.effect.EffectPosInfo;
import com.selvanex.mobile.engine.model.effect.MosaicInfo;
import com.selvanex.mobile.engine.model.effect.PipMixInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.function.Consumer;

/**
 * The storyboard-wide effects (stickers, texts, music, sounds ...) and their editor models. They
 * sit on the storyboard's data clip, by group, in the order they were added or moved to.
 */
public class StoryboardEditor {
    public static final int PROP_CLIENT_DATA = 4096;
    public static final int PROP_UNIQUE_ID = 4097;
    public static final int PROP_SRC_RANGE = 4113;
    public static final int PROP_ALPHA = 4114;
    public static final int PROP_VOLUME = 4115;
    public static final int PROP_MOSAIC = 4116;
    public static final int PROP_SOUND_TONE = 4117;
    public static final int PROP_FADE_IN = 4118;
    public static final int PROP_FADE_OUT = 4119;
    public static final int PROP_REPEAT = 4128;
    /**
     * applyModel sets all four properties together, to true when the model has at least one key
     * frame and to false otherwise.
     */
    public static final int[] PROP_KEY_FRAME_FLAGS = {4199, 4203, 4205, 4207};
    /** Group of the export watermark. */
    public static final int GROUP_WATERMARK = 50;


    /**
     * Returns null for a null storyboard, so every caller below checks only the clip.
     */
    public static QClip dataClip(QStoryboard storyboard) {
        return storyboard == null ? null : storyboard.getDataClip();
    }

    /**
     * Returns 0 when there is no storyboard or data clip.
     */
    public static int getEffectCount(QStoryboard storyboard, int group) {
        QClip data = dataClip(storyboard);
        return data == null ? 0 : data.getEffectCount(group);
    }

    public static QEffect getEffect(QStoryboard storyboard, int group, int index) {
        QClip data = dataClip(storyboard);
        return data == null ? null : data.getEffect(group, index);
    }

    public static ArrayList<EffectDataModel> getEffectList(QStoryboard storyboard, int group) {
        ArrayList<EffectDataModel> list = new ArrayList<>();
        QClip data = dataClip(storyboard);
        if (data != null) {
            for (QEffect effect : data.getEffects(group)) {
                list.add(toEffectModel(effect));
            }
        }
        return list;
    }

    /**
     * Takes a group, not a type, and returns exactly what getEffectList returns.
     */
    public static ArrayList<EffectDataModel> getEffectsByType(QStoryboard storyboard, int group) {
        return getEffectList(storyboard, group);
    }

    /**
     * Position within the group of the effect whose PROP_UNIQUE_ID equals uniqueId; -1 when there
     * is no clip, the id is null, or no effect matches.
     */
    public static int getEffectIndex(QStoryboard storyboard, String uniqueId, int group) {
        QClip data = dataClip(storyboard);
        if (data == null || uniqueId == null) {
            return -1;
        }
        List<QEffect> effects = data.getEffects(group);
        for (int i = 0; i < effects.size(); i++) {
            if (uniqueId.equals(effects.get(i).getProperty(PROP_UNIQUE_ID))) {
                return i;
            }
        }
        return -1;
    }

    /** The editor model of an engine effect: what was stored with it, brought up to date. */
    public static EffectDataModel toEffectModel(QEffect effect) {
        Object stored = effect.getProperty(PROP_CLIENT_DATA);
        // Starts from a copy of the stored model, so editing the result does not touch what the
        // effect holds until applyModel writes it back.
        EffectDataModel model = stored instanceof EffectDataModel ? ((EffectDataModel) stored).copy() : new EffectDataModel();
        model.groupId = effect.getGroupId();
        model.effectLayerId = effect.getLayerId();
        Object id = effect.getProperty(PROP_UNIQUE_ID);
        // Keeps the stored model's id when the effect has no string id.
        model.setUniqueId(id instanceof String ? (String) id : model.getUniqueId());
        Object path = effect.getProperty(QEffect.PROP_TEMPLATE_PATH);
        if (path instanceof String) {
            model.setEffectPath((String) path);
        }
        // For example, a group 20 effect whose template path is a video file becomes fileType 1,
        // and isHadAudio tells whether its sound track can be extracted.
        if (model.groupId == 20 && MediaFileUtils.IsVideoFileType(MediaFileUtils.GetFileMediaType(model.getEffectPath()))) {
            // an overlay made from a video is a video overlay, with sound when the file has a sound track
            model.fileType = 1;
            model.isHadAudio = MediaFileUtils.isAudioExtractable(model.getEffectPath());
        }
        // The engine range holds start and length at indices 0 and 1, which become the VeRange
        // position and length.
        QRange dest = (QRange) effect.getProperty(QEffect.PROP_RANGE);
        if (dest != null) {
            model.setDestRange(new VeRange(dest.get(0), dest.get(1)));
        }
        QRange src = (QRange) effect.getProperty(PROP_SRC_RANGE);
        if (src != null) {
            model.setSrcRange(new VeRange(src.get(0), src.get(1)));
        }
        Object alpha = effect.getProperty(PROP_ALPHA);
        // Each property is copied only when it has the expected boxed type, so a missing value
        // leaves the stored model's value in place.
        if (alpha instanceof Float) {
            model.alpha = (Float) alpha;
        }
        Object volume = effect.getProperty(PROP_VOLUME);
        if (volume instanceof Integer) {
            model.audioVolume = (Integer) volume;
        }
        Object mosaic = effect.getProperty(PROP_MOSAIC);
        if (mosaic instanceof MosaicInfo) {
            // the strength the effect holds (setMosaicInfo), not that of an older model written back with a move
            model.mMosaicInfo = ((MosaicInfo) mosaic).clone();
        }
        if (model.mTextAnimInfo != null) {
            // the text animations the effect holds (2 in, 3 out, 1 loop)
            model.mTextAnimInfo.setAnimInId(effect.getTextAttachID(2));
            model.mTextAnimInfo.setAnimInDuration((int) effect.getTextAttachDuration(2));
            model.mTextAnimInfo.setAnimOutId(effect.getTextAttachID(3));
            model.mTextAnimInfo.setAnimOutDuration((int) effect.getTextAttachDuration(3));
            model.mTextAnimInfo.setAnimLoopId(effect.getTextAttachID(1));
        }
        if (model.groupId == 20 && model.mPipMixInfo == null) {
            // a picture-in-picture effect always has a mix; until one is chosen its path is unset
            model.mPipMixInfo = new PipMixInfo();
        }
        return model;
    }

    /** Writes the model into the effect: template, ranges, alpha, volume, region and the model itself. */
    public static void applyModel(QEffect effect, EffectDataModel model, VeMSize streamSize) {
        // A model without an id gets a random UUID, set on the caller's model so later lookups by
        // getEffectIndex can find it.
        if (model.getUniqueId() == null) {
            model.setUniqueId(UUID.randomUUID().toString());
        }
        effect.setProperty(PROP_UNIQUE_ID, model.getUniqueId());
        effect.setProperty(QEffect.PROP_TEMPLATE_PATH, model.getEffectPath());
        VeRange dest = model.getDestRange();
        // A null range clears the property instead of leaving the previous one.
        effect.setProperty(QEffect.PROP_RANGE, dest == null ? null : new QRange(dest.getmPosition(), dest.getmTimeLength()));
        VeRange src = model.getSrcRange();
        effect.setProperty(PROP_SRC_RANGE, src == null ? null : new QRange(src.getmPosition(), src.getmTimeLength()));
        effect.setProperty(PROP_ALPHA, model.alpha);
        effect.setProperty(PROP_VOLUME, model.audioVolume);
        EffectAudioInfo audio = model.mAudioInfo;
        // Repeat is always written and is false when there is no audio info, while tone and fades
        // are written only when audio info exists.
        effect.setProperty(PROP_REPEAT, audio != null && audio.isRepeat);
        if (audio != null) {
            effect.setProperty(PROP_SOUND_TONE, audio.soundTone);
            effect.setProperty(PROP_FADE_IN, audio.isFadeIn);
            effect.setProperty(PROP_FADE_OUT, audio.isFadeOut);
        }
        // Taken before the region is written because it decides whether the region may be
        // overwritten.
        boolean keyFrames = model.keyFrameRanges != null && !model.keyFrameRanges.isEmpty();
        // the region key frames scale from stays while the effect has key frames (buildKeyFrame sets it at the first)
        if (model.getScaleRotateViewState() != null && model.getScaleRotateViewState().mEffectPosInfo != null
                && (!keyFrames || effect.getProperty(QEffect.PROP_REGION) == null)) {
            RectF r = model.getScaleRotateViewState().mEffectPosInfo.getRectArea();
            // Rounds the float rectangle to whole units, so for example left 10.4 and right 99.6
            // become 10 and 100.
            effect.setProperty(QEffect.PROP_REGION, new QRect(Math.round(r.left), Math.round(r.top), Math.round(r.right), Math.round(r.bottom)));
        }
        for (int id : PROP_KEY_FRAME_FLAGS) {
            effect.setProperty(id, keyFrames);
        }
        effect.setLayerId(model.effectLayerId);
        // Stores a copy, so later changes to the caller's model do not alter what toEffectModel
        // reads back.
        effect.setProperty(PROP_CLIENT_DATA, model.copy());
    }

    /**
     * One above the highest layer in the group: 1 for an empty group, and 3.5 for layers 1 and
     * 2.5.
     */
    private static float nextLayer(QClip data, int group) {
        float max = 0;
        for (QEffect e : data.getEffects(group)) {
            max = Math.max(max, e.getLayerId());
        }
        return max + 1;
    }

    /** Adds the effect at the end of its group, or on its own layer when it has one. */
    public static int addEffect(QStoryboard storyboard, EffectDataModel model, VeMSize streamSize, VeMSize surfaceSize) {
        QClip data = dataClip(storyboard);
        if (data == null || model == null) {
            return 1;
        }
        // Fills in a layer on the caller's model when it has none, so the caller sees the layer
        // that was used.
        if (model.effectLayerId <= 0) {
            model.effectLayerId = nextLayer(data, model.groupId);
        }
        QEffect effect = new QEffect();
        // The effect is created on the storyboard's engine with the model's group and layer and is
        // filled by applyModel before it is inserted.
        effect.create(storyboard.getEngine(), 1, 0, model.groupId, model.effectLayerId);
        applyModel(effect, model, streamSize);
        return data.insertEffect(effect);
    }

    /** Puts the effect back at index of its group (a layer between its neighbours). */
    public static int insertEffect(QStoryboard storyboard, EffectDataModel model, int index, VeMSize streamSize, VeMSize surfaceSize) {
        QClip data = dataClip(storyboard);
        if (data == null || model == null) {
            return 1;
        }
        List<QEffect> group = data.getEffects(model.groupId);
        // The new layer is the midpoint of the layers on either side of index: between 2 and 3 it
        // is 2.5, and at index 0 before layer 1 it is 0.5.
        if (model.effectLayerId <= 0 && index >= 0 && index < group.size()) {
            // group is read before addEffect runs, so group.size() later is the index the new
            // effect takes when it is appended at the end.
            float before = index == 0 ? 0 : group.get(index - 1).getLayerId();
            model.effectLayerId = (before + group.get(index).getLayerId()) / 2f;
        }
        int result = addEffect(storyboard, model, streamSize, surfaceSize);
        // After a successful add, an index inside the group moves the new effect from the end to
        // index; an index outside the group leaves it where addEffect put it.
        return result != 0 || index < 0 || index >= group.size() ? result : moveEffect(storyboard, model.groupId, group.size(), index);
    }

    public static int deleteEffect(QStoryboard storyboard, int group, int index) {
        QEffect effect = getEffect(storyboard, group, index);
        // Returns 1 when no effect exists at that index and otherwise the engine's removal result.
        return effect == null ? 1 : dataClip(storyboard).removeEffect(effect);
    }

    /** Moves the effect from one place in its group to another (its group is inserted again in the new order). */
    public static int moveEffect(QStoryboard storyboard, int group, int from, int to) {
        QClip data = dataClip(storyboard);
        if (data == null) {
            return 1;
        }
        List<QEffect> effects = data.getEffects(group);
        // Both indices must lie inside the group, otherwise nothing changes and 1 is returned.
        if (from < 0 || from >= effects.size() || to < 0 || to >= effects.size()) {
            return 1;
        }
        // Reorders the list: [A, B, C] moved from 0 to 2 becomes [B, C, A].
        effects.add(to, effects.remove(from));
        // Every effect in the group is removed and inserted again in the new list order, so their
        // order on the clip follows the list.
        for (QEffect e : effects) {
            data.removeEffect(e);
            data.insertEffect(e);
        }
        return 0;
    }

    /** Changes the model of the effect and writes it back; 1 when there is no such effect. */
    public static int change(QStoryboard storyboard, int group, int index, Consumer<EffectDataModel> change) {
        QEffect effect = getEffect(storyboard, group, index);
        if (effect == null) {
            return 1;
        }
        EffectDataModel model = toEffectModel(effect);
        change.accept(model);
        // Writes back with no stream size.
        applyModel(effect, model, null);
        return 0;
    }

    /** Position of the effect at time (ms into the effect): its key frame there (before the first, the first), or its own place. */
    public static EffectPosInfo getEffectPosInfo(QStoryboard storyboard, int group, int index, int time) {
        QEffect effect = getEffect(storyboard, group, index);
        if (effect == null) {
            return null;
        }
        EffectDataModel model = toEffectModel(effect);
        if (model.getScaleRotateViewState() == null) {
            return null;
        }
        EffectPosInfo pos = new EffectPosInfo(model.getScaleRotateViewState().mEffectPosInfo);
        EffectKeyFrameRange frame = null, first = null;
        // Picks the latest key frame at or before time and remembers the earliest one: with frames
        // at 100 and 500, time 300 picks 100 and time 50 falls back to 100.
        for (EffectKeyFrameRange k : model.keyFrameRanges) {
            if (k.relativeTime <= time && (frame == null || k.relativeTime > frame.relativeTime)) {
                frame = k;
            }
            if (first == null || k.relativeTime < first.relativeTime) {
                first = k;
            }
        }
        if (frame == null) {
            frame = first;
        }
        if (frame != null) {
            // the key frame's scale is of the rect it was taken against (keyFrameRect), else of the region
            QRect region = (QRect) effect.getProperty(QEffect.PROP_REGION);
            Rect rect = frame.keyFrameRect != null ? frame.keyFrameRect
                    : new Rect(region.left, region.top, region.right, region.bottom);
            pos.centerPosX = frame.centerX;
            pos.centerPosY = frame.centerY;
            // Width and height are the rect's size scaled by the frame, so a rect 200 wide with
            // scaleX 1.5 gives width 300.
            pos.width = rect.width() * frame.scaleX;
            pos.height = rect.height() * frame.scaleY;
            pos.degree = frame.rotation;
        }
        return pos;
    }

    public static int updateEffect(QStoryboard storyboard, int group, int index, EffectDataModel model, VeMSize surfaceSize, boolean pathChanged) {
        QEffect effect = getEffect(storyboard, group, index);
        if (effect == null || model == null) {
            return 1;
        }
        // a model without a layer (as addEffect takes it) is given the effect's own
        if (model.effectLayerId <= 0) {
            // The model is changed in place before a copy of it is written.
            model.effectLayerId = effect.getLayerId();
        }
        applyModel(effect, model.copy(), surfaceSize);
        return 0;
    }

    public static int updateEffect(QStoryboard storyboard, int group, int index, EffectPosInfo pos, boolean pathChanged,
                                   EffectDataModel model, VeMSize streamSize) {
        if (model != null && pos != null && model.getScaleRotateViewState() != null) {
            // Stores a copy of pos in the caller's model before the update, so the caller's model
            // keeps the new position.
            model.getScaleRotateViewState().mEffectPosInfo = new EffectPosInfo(pos);
        }
        return updateEffect(storyboard, group, index, model, streamSize, pathChanged);
    }

    /** Key frames in time order; reversed plays them from the end. */
    public static int updateEffectKeyFrames(QStoryboard storyboard, int group, int index, EffectDataModel source, boolean reverse) {
        // The source's frames are cloned, so sorting does not reorder the source's list, and a
        // null source or null list leaves no key frames, which clears the key frame flags in
        // applyModel.
        return change(storyboard, group, index, model -> {
            ArrayList<EffectKeyFrameRange> frames = new ArrayList<>();
            if (source != null && source.keyFrameRanges != null) {
                for (EffectKeyFrameRange k : source.keyFrameRanges) {
                    frames.add(k.clone());
                }
            }
            // Ascending relativeTime normally and descending when reverse is true.
            frames.sort((a, b) -> reverse ? b.relativeTime - a.relativeTime : a.relativeTime - b.relativeTime);
            model.keyFrameRanges = frames;
        });
    }

    public static int setEffectAlpha(QStoryboard storyboard, int group, int index, float alpha) {
        return change(storyboard, group, index, model -> model.alpha = alpha);
    }

    public static int setMosaicInfo(QStoryboard storyboard, int group, int index, MosaicInfo info) {
        QEffect effect = getEffect(storyboard, group, index);
        // The clone is written both into the model and into PROP_MOSAIC, and the property write
        // runs after change, so toEffectModel reads the new value back.
        return effect == null ? 1 : change(storyboard, group, index, model -> model.mMosaicInfo = info == null ? null : info.clone())
                + effect.setProperty(PROP_MOSAIC, info == null ? null : info.clone());
    }

    /**
     * Takes index before group, unlike change; returns true only when the effect exists.
     */
    public static boolean setSoundTone(QStoryboard storyboard, int index, int group, float tone) {
        return change(storyboard, group, index, model -> {
            if (model.mAudioInfo == null) {
                model.mAudioInfo = new EffectAudioInfo();
            }
            model.mAudioInfo.soundTone = tone;
        }) == 0;
    }

    public static int setAudioFade(QStoryboard storyboard, int index, int group, boolean fadeIn, boolean enable, int length) {
        // Creates audio info when the model has none, so the tone or fade set here reaches
        // applyModel.
        return change(storyboard, group, index, model -> {
            if (model.mAudioInfo == null) {
                model.mAudioInfo = new EffectAudioInfo();
            }
            if (fadeIn) {
                model.mAudioInfo.isFadeIn = enable;
            } else {
                model.mAudioInfo.isFadeOut = enable;
            }
        });
    }

    /** The default watermark of an export: nothing to add when the project has its own. */
    public static void prepareWatermark(QStoryboard storyboard) {
        QClip data = dataClip(storyboard);
        // Keeps only the first watermark: with three, indices 2 and then 1 are removed, and going
        // from the end keeps the remaining indices valid.
        if (data != null && data.getEffectCount(GROUP_WATERMARK) > 1) {
            for (int i = data.getEffectCount(GROUP_WATERMARK) - 1; i > 0; i--) {
                data.removeEffect(data.getEffect(GROUP_WATERMARK, i));
            }
        }
    }

    /** Adds the user's own watermark over the whole length of the export. */
    public static int addCustomWatermark(QStoryboard storyboard, EffectDataModel model, VeMSize surfaceSize, VeMSize streamSize) {
        if (storyboard == null || model == null) {
            return 1;
        }
        // The group and the full-length range from 0 to the storyboard's duration are set on the
        // copy, and addEffect gives it the next layer when it has none.
        EffectDataModel mark = model.copy();
        mark.groupId = GROUP_WATERMARK;
        mark.setDestRange(new VeRange(0, storyboard.getDuration()));
        return addEffect(storyboard, mark, streamSize, surfaceSize);
    }
}
