/*
 * Translates between engine clips and the editor's ClipModelV2, and carries out clip edits on a
 * storyboard by index. toClipModel starts from a copy of the model that applyClipModel last stored
 * on the clip, then overwrites it with the clip's own properties, each with a default when
 * missing. Fields the engine does not hold therefore survive a round trip. Clips are identified by
 * a random UUID kept as a clip property, made the first time any method asks for it. Timeline
 * positions are sums of the durations of the clips before an index.
 */
package com.selvanex.mobile.engine.storyboard;

import teldedex.engine.base.QRange;
import teldedex.engine.base.QUtils;
import teldedex.engine.base.QVideoInfo;
import teldedex.engine.clip.QClip;
import teldedex.engine.clip.QEffect;
import teldedex.engine.clip.QMediaSource;
import teldedex.engine.clip.QSceneClip;
import teldedex.engine.clip.QTransition;
import teldedex.engine.storyboard.QStoryboard;

import com.selvanex.mobile.engine.entity.VeMSize;
import com.selvanex.mobile.engine.entity.VeRange;
import com.selvanex.mobile.engine.model.ClipInsertResult;
import com.selvanex.mobile.engine.model.ClipModelV2;
import com.selvanex.mobile.engine.model.clip.ClipBgData;
import com.selvanex.mobile.engine.model.clip.CrossInfo;
import com.selvanex.mobile.engine.model.clip.FilterInfo;
import com.selvanex.mobile.engine.model.effect.EffectPropData;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * The clips of a storyboard and their editor models: reading a ClipModelV2 from an engine clip,
 * writing one back, and the clip edits the operations make.
 */
public class MediaListAdapter {
    /**
     * Keys of the clip properties this class keeps: PROP_TAG holds a theme tag, PROP_UNIQUE_ID the
     * id string, PROP_CLIENT_DATA a copy of the last applied model, PROP_BG_DATA and
     * PROP_BG_PARAMS the background; the rest hold audio, reverse and flag values.
     */
    public static final int PROP_TAG = 12348;
    public static final int PROP_UNIQUE_ID = 12349;
    public static final int PROP_CLIENT_DATA = 12350;
    public static final int PROP_BG_DATA = 12351;
    public static final int PROP_BG_PARAMS = 12352;
    public static final int PROP_NOISE_REMOVED = 12353;
    public static final int PROP_VOLUME = 12296;
    public static final int PROP_MUTE = 12297;
    public static final int PROP_SOUND_TONE = 12331;
    public static final int PROP_KEEP_TONE = 12332;
    public static final int PROP_REVERSED = 12326;
    public static final int PROP_FLAGS = 12342;
    /**
     * Effect groups of the two filters; in each, the filter is the effect at index 0 of the group,
     * as readFilter and writeFilter use it.
     */
    public static final int GROUP_FILTER = 2;
    public static final int GROUP_FX_FILTER = 15;
    /** The clip's image parameter effect (brightness, contrast ...: ten values 0..100, neutral 50, the last 0). */
    public static final int GROUP_ADJUST = 105;
    /**
     * Effect property holding the filter's level; readFilter reports 100 when it holds no Integer.
     */
    public static final int PROP_FILTER_LEVEL = 4166;
    /**
     * Values of PROP_TAG marking a theme's opening and closing clip; getClipIndex accepts them in
     * place of a unique id.
     */
    public static final String TAG_THEME_START = "THEME_START";
    public static final String TAG_THEME_END = "THEME_END";

    /**
     * A null storyboard gives null; any other index goes to the engine's getClip as it is, with no
     * range check here.
     */
    public static QClip getClip(QStoryboard storyboard, int index) {
        return storyboard == null ? null : storyboard.getClip(index);
    }

    /**
     * One newly built model per clip, in storyboard order; a null storyboard gives an empty list.
     * Reading can give clips that have no id a new one.
     */
    public static List<ClipModelV2> getClipModelList(QStoryboard storyboard) {
        List<ClipModelV2> list = new ArrayList<>();
        if (storyboard != null) {
            for (int i = 0; i < storyboard.getClipCount(); i++) {
                list.add(toClipModel(storyboard, storyboard.getClip(i), i));
            }
        }
        return list;
    }

    public static List<ClipModelV2> getClipList(QStoryboard storyboard) {
        return getClipModelList(storyboard);
    }

    public static ClipModelV2 getClipModel(QStoryboard storyboard, int index) {
        QClip clip = getClip(storyboard, index);
        return clip == null ? null : toClipModel(storyboard, clip, index);
    }

    /**
     * Reading has an effect: a clip without an id gets a new random UUID stored on it, so the same
     * clip answers with the same id afterwards.
     */
    public static String getUniqueId(QClip clip) {
        Object id = clip.getProperty(PROP_UNIQUE_ID);
        if (id == null) {
            id = UUID.randomUUID().toString();
            clip.setProperty(PROP_UNIQUE_ID, id);
        }
        return (String) id;
    }

    /**
     * The first clip whose unique id or theme tag equals the argument wins; for example,
     * TAG_THEME_END finds the clip tagged as closing. Each clip passed is given an id if it lacks
     * one. Returns -1 for a null storyboard, a null id or no match.
     */
    public static int getClipIndex(QStoryboard storyboard, String uniqueId) {
        if (storyboard == null || uniqueId == null) {
            return -1;
        }
        for (int i = 0; i < storyboard.getClipCount(); i++) {
            QClip clip = storyboard.getClip(i);
            if (uniqueId.equals(getUniqueId(clip)) || uniqueId.equals(clip.getProperty(PROP_TAG))) {
                return i;
            }
        }
        return -1;
    }

    /** The editor model of an engine clip. */
    public static ClipModelV2 toClipModel(QStoryboard storyboard, QClip clip, int index) {
        if (clip == null) {
            return null;
        }
        // The stored copy is the base, so model fields that no clip property holds keep the values
        // last given to applyClipModel.
        Object stored = clip.getProperty(PROP_CLIENT_DATA);
        ClipModelV2 model = stored instanceof ClipModelV2 ? ((ClipModelV2) stored).copy() : new ClipModelV2();
        model.setUniqueId(getUniqueId(clip));
        Object source = clip.getProperty(QClip.PROP_SOURCE);
        // The path is taken only from a media source holding a String; otherwise the model keeps
        // the path of the stored copy.
        if (source instanceof QMediaSource && ((QMediaSource) source).getSource() instanceof String) {
            model.setClipFilePath((String) ((QMediaSource) source).getSource());
        }
        // A clip without an Integer source type counts as a video, since the fallback equals the
        // value taken for video.
        model.setVideo(intProp(clip, QClip.PROP_SOURCE_TYPE, 2) == 2);
        QRange src = (QRange) clip.getProperty(QClip.PROP_SOURCE_RANGE);
        if (src != null) {
            model.setSrcStart(src.get(0));
            model.setSrcLength(src.get(1));
        }
        Object scale = clip.getProperty(QClip.PROP_TIME_SCALE);
        model.setTimeScale(scale instanceof Float ? (Float) scale : 1f);
        // the engine trims in the source's time, the model's trim is the part as played (at the clip's time scale)
        QRange trim = (QRange) clip.getProperty(QClip.PROP_TRIM_RANGE);
        if (trim != null) {
            model.setClipTrimStart(QUtils.convertPosition(trim.get(0), model.getTimeScale(), false));
            model.setClipTrimLength(QUtils.convertPosition(trim.get(1), model.getTimeScale(), false));
        }
        model.setRotateAngle(intProp(clip, QClip.PROP_ROTATION, 0));
        // Only the low two bits of the flags form the mirror value; for example, flags 6 give 2.
        model.setMirrorValue(intProp(clip, PROP_FLAGS, 0) & 3);
        model.setRealVideoDuration(clip.getRealVideoDuration());
        QTransition transition = (QTransition) clip.getProperty(QClip.PROP_TRANSITION);
        // No transition gives an empty CrossInfo rather than null.
        model.setCrossInfo(transition == null ? new CrossInfo() : new CrossInfo(transition.getPath(), transition.getDuration(), transition.getConfigureIndex()));
        model.setAudioVolume(intProp(clip, PROP_VOLUME, 100));
        model.setMute(boolProp(clip, PROP_MUTE));
        Object tone = clip.getProperty(PROP_SOUND_TONE);
        model.setSoundTone(tone instanceof Float ? (Float) tone : 0f);
        model.setKeepTone(boolProp(clip, PROP_KEEP_TONE));
        model.setReversed(boolProp(clip, PROP_REVERSED));
        model.setNoiseRemoved(boolProp(clip, PROP_NOISE_REMOVED));
        model.setPipScene(clip instanceof QSceneClip);
        Object tag = clip.getProperty(PROP_TAG);
        // The type follows the tag alone: any clip without a theme tag counts as NORMAL.
        model.setType(TAG_THEME_START.equals(tag) ? ClipModelV2.ClipType.THEME_START
                : TAG_THEME_END.equals(tag) ? ClipModelV2.ClipType.THEME_END : ClipModelV2.ClipType.NORMAL);
        String path = model.getClipFilePath();
        // A clip whose file path contains this name is taken as the end film.
        model.setEndClipFilm(path != null && path.contains("videox_default_clip_end_film"));
        QVideoInfo info = (QVideoInfo) clip.getProperty(QClip.PROP_VIDEO_INFO);
        model.sourceSize = info == null ? null : new VeMSize(info.get(QVideoInfo.WIDTH), info.get(QVideoInfo.HEIGHT));
        model.setFilterInfo(readFilter(clip, GROUP_FILTER));
        model.setFxFilterInfo(readFilter(clip, GROUP_FX_FILTER));
        QEffect adjust = clip.getEffect(GROUP_ADJUST, 0);
        Object adjustValues = adjust == null ? null : adjust.getProperty(com.selvanex.mobile.engine.util.MediaListAdapter.PROP_EFFECT_PARAMS);
        // The result always has ten entries. Each is a clone of the matching entry on the clip's
        // adjust effect when it exists, otherwise a new default, so a missing effect, a short
        // array or null entries are filled in index by index.
        EffectPropData[] adjustParams = new EffectPropData[10];
        for (int i = 0; i < adjustParams.length; i++) {
            EffectPropData[] set = adjustValues instanceof EffectPropData[] ? (EffectPropData[]) adjustValues : null;
            adjustParams[i] = set != null && i < set.length && set[i] != null ? set[i].clone() : new EffectPropData(i, i == 9 ? 0 : 50);
        }
        model.setAdjustParamData(adjustParams);
        Object bg = clip.getProperty(PROP_BG_DATA);
        model.setClipBgData(bg instanceof ClipBgData ? ((ClipBgData) bg).clone() : null);
        Object params = clip.getProperty(PROP_BG_PARAMS);
        // Without background params on the clip, the model keeps the ones it already has from the
        // stored copy.
        model.setClipBgParamData(params instanceof EffectPropData[] ? ((EffectPropData[]) params).clone() : model.getClipBgParamData());
        // the clip's params are the values of its group -10 (what ClipResetOperation sets and sends back there)
        model.setClipParamData(model.copy().getClipBgParamData());
        return model;
    }

    /**
     * The filter at index 0 of the group, as a path and a level; null when the group has no effect
     * there.
     */
    private static FilterInfo readFilter(QClip clip, int group) {
        QEffect effect = clip.getEffect(group, 0);
        if (effect == null) {
            return null;
        }
        Object level = effect.getProperty(PROP_FILTER_LEVEL);
        return new FilterInfo((String) effect.getProperty(QEffect.PROP_TEMPLATE_PATH), level instanceof Integer ? (Integer) level : 100);
    }

    /**
     * Typed readers: a missing value, or one of another type, gives the fallback, or false for
     * booleans.
     */
    private static int intProp(QClip clip, int id, int fallback) {
        Object v = clip.getProperty(id);
        return v instanceof Integer ? (Integer) v : fallback;
    }

    private static boolean boolProp(QClip clip, int id) {
        Object v = clip.getProperty(id);
        return v instanceof Boolean && (Boolean) v;
    }

    /** Writes the model's ranges, speed, rotation, audio, transition, filters and background into clip. */
    public static int applyClipModel(QClip clip, ClipModelV2 model) {
        if (clip == null || model == null) {
            return 1;
        }
        // A model without an id takes the clip's id (made if missing), and the model itself is
        // changed to hold it.
        if (model.getUniqueId() == null) {
            model.setUniqueId(getUniqueId(clip));
        }
        clip.setProperty(PROP_UNIQUE_ID, model.getUniqueId());
        int real = clip.getRealVideoDuration();
        // A source length of 0 or less means up to the end of the file; for example, a real
        // duration of 10000 and a source start of 2000 give 8000.
        int srcLength = model.getSrcLength() > 0 ? model.getSrcLength() : real - model.getSrcStart();
        clip.setProperty(QClip.PROP_SOURCE_RANGE, new QRange(model.getSrcStart(), srcLength));
        // The trim comes from the model only when its trim length is positive, converted from
        // played time to source time. Otherwise the trim covers the whole source range, even if a
        // trim start was given.
        int trimLength = model.getClipTrimLength() > 0 ? QUtils.convertPosition(model.getClipTrimLength(), model.getTimeScale(), true) : srcLength;
        int trimStart = model.getClipTrimLength() > 0 ? QUtils.convertPosition(model.getClipTrimStart(), model.getTimeScale(), true) : model.getSrcStart();
        clip.setProperty(QClip.PROP_TRIM_RANGE, new QRange(trimStart, trimLength));
        // A speed of 0 or less is written as 1.
        clip.setProperty(QClip.PROP_TIME_SCALE, model.getTimeScale() > 0 ? model.getTimeScale() : 1f);
        clip.setProperty(QClip.PROP_ROTATION, model.getRotateAngle());
        clip.setProperty(PROP_VOLUME, model.getAudioVolume());
        clip.setProperty(PROP_MUTE, model.isMute());
        clip.setProperty(PROP_SOUND_TONE, model.getSoundTone());
        clip.setProperty(PROP_KEEP_TONE, model.isKeepTone());
        clip.setProperty(PROP_NOISE_REMOVED, model.isNoiseRemoved());
        // Only theme types write a tag; a NORMAL model leaves any tag the clip already has in
        // place.
        if (model.getType() == ClipModelV2.ClipType.THEME_START) {
            clip.setProperty(PROP_TAG, TAG_THEME_START);
        } else if (model.getType() == ClipModelV2.ClipType.THEME_END) {
            clip.setProperty(PROP_TAG, TAG_THEME_END);
        }
        applyCrossInfo(clip, model.getCrossInfo());
        writeFilter(clip, GROUP_FILTER, model.getFilterInfo());
        writeFilter(clip, GROUP_FX_FILTER, model.getFxFilterInfo());
        // Null background values leave the clip's stored ones untouched; setClipBg is the method
        // that clears them.
        if (model.getClipBgData() != null) {
            clip.setProperty(PROP_BG_DATA, model.getClipBgData().clone());
        }
        if (model.getClipBgParamData() != null) {
            clip.setProperty(PROP_BG_PARAMS, model.getClipBgParamData().clone());
        }
        // The model is stored as copy() so that toClipModel can take its remaining fields from it.
        clip.setProperty(PROP_CLIENT_DATA, model.copy());
        return 0;
    }

    /**
     * Replaces the group's filter: the old effect at index 0 is removed first, so a null info or
     * an empty path clears the filter instead of setting one.
     */
    static void writeFilter(QClip clip, int group, FilterInfo info) {
        QEffect old = clip.getEffect(group, 0);
        if (old != null) {
            clip.removeEffect(old);
        }
        if (info == null || info.filterPath == null || info.filterPath.isEmpty()) {
            return;
        }
        QEffect effect = new QEffect();
        effect.create(null, 1, 1, group, 0);
        effect.setProperty(QEffect.PROP_TEMPLATE_PATH, info.filterPath);
        effect.setProperty(PROP_FILTER_LEVEL, info.filterLevel);
        clip.insertEffect(effect);
    }

    public static int applyCrossInfo(QClip clip, CrossInfo crossInfo) {
        if (clip == null) {
            return 1;
        }
        // A null CrossInfo, or one without a path, removes the transition.
        clip.setProperty(QClip.PROP_TRANSITION, crossInfo == null || crossInfo.crossPath == null ? null
                : new QTransition(crossInfo.crossPath, crossInfo.duration, crossInfo.cfgIndex));
        return 0;
    }

    /** A new engine clip of the file; null when the file does not exist. */
    public static QClip createClip(QStoryboard storyboard, String path) {
        if (path == null || !(path.startsWith("assets_android://") || new File(path).exists())) {
            return null;
        }
        QClip clip = new QClip();
        if (clip.init(storyboard == null ? null : storyboard.getEngine(), new QMediaSource(QMediaSource.SOURCE_TYPE_FILE, false, path)) != 0) {
            return null;
        }
        return clip;
    }

    /** Inserts the clips from index on; files that cannot be opened are named in the error text. */
    public static ClipInsertResult insertClips(QStoryboard storyboard, List<ClipModelV2> clips, int index) {
        ClipInsertResult result = new ClipInsertResult();
        if (storyboard == null || clips == null) {
            return result;
        }
        // The index is clamped to 0..clip count; for example, with three clips, 7 inserts at the
        // end (3) and -2 at the start.
        int at = Math.max(0, Math.min(index, storyboard.getClipCount()));
        for (ClipModelV2 model : clips) {
            QClip clip = createClip(storyboard, model.getClipFilePath());
            if (clip == null) {
                // Each failed path is followed by ';', so two failed files read a;b;.
                result.getErrorMsg().append(model.getClipFilePath()).append(';');
                continue;
            }
            // an inserted clip gets its own id (a split's second half or a copy comes as a clone of its source's model)
            model.setUniqueId(null);
            applyClipModel(clip, model);
            // Only a successful insert adds the model read back from the clip and advances the
            // position, so the inserted clips keep the list's order.
            if (storyboard.insertClip(clip, at) == 0) {
                result.getClipModelList().add(toClipModel(storyboard, clip, at));
                at++;
            }
        }
        // a new project's first clips give it the size it keeps (through a sort), as a loaded one keeps its own
        com.selvanex.mobile.engine.core.util.StoryboardTweaks.adjustStoryboard(storyboard);
        return result;
    }

    /**
     * Re-inits the clip only when the model names an existing file other than its current source,
     * then writes the model. A missing clip or a null model gives 1 through applyClipModel.
     */
    public static int updateClip(QStoryboard storyboard, int index, ClipModelV2 model) {
        QClip clip = getClip(storyboard, index);
        Object source = clip == null ? null : clip.getProperty(QClip.PROP_SOURCE);
        String path = model == null ? null : model.getClipFilePath();
        // a clip given another file (a replaced kit slot) reads the new file first
        if (path != null && source instanceof QMediaSource && !path.equals(((QMediaSource) source).getSource()) && new File(path).exists()) {
            clip.init(storyboard.getEngine(), new QMediaSource(QMediaSource.SOURCE_TYPE_FILE, false, path));
        }
        return applyClipModel(clip, model);
    }

    /**
     * Same as updateClip, with the arguments in another order.
     */
    public static int refreshClip(QStoryboard storyboard, ClipModelV2 model, int index) {
        return updateClip(storyboard, index, model);
    }

    /** 0 when the clip at index had the unique id and was removed. */
    public static int deleteClip(QStoryboard storyboard, int index, String uniqueId) {
        // A null uniqueId skips the check and removes whatever clip is at index; otherwise the
        // engine's removeClip result is returned.
        QClip clip = getClip(storyboard, index);
        if (clip == null || (uniqueId != null && !uniqueId.equals(getUniqueId(clip)))) {
            return 1;
        }
        return storyboard.removeClip(clip);
    }

    /**
     * Returns 1 when there is no clip at from; otherwise the engine's moveClip result, with to
     * passed as it is.
     */
    public static int moveClip(QStoryboard storyboard, int from, int to) {
        QClip clip = getClip(storyboard, from);
        return clip == null ? 1 : storyboard.moveClip(clip, to);
    }

    /**
     * These write the range as given, with none of the played-to-source time conversion that
     * applyClipModel does.
     */
    public static void setSrcRange(QClip clip, int start, int length) {
        if (clip != null) {
            clip.setProperty(QClip.PROP_SOURCE_RANGE, new QRange(start, length));
        }
    }

    public static void setTrimRange(QClip clip, int start, int length) {
        if (clip != null) {
            clip.setProperty(QClip.PROP_TRIM_RANGE, new QRange(start, length));
        }
    }

    /** Position of the clip's start on the timeline. */
    public static int getClipStartPosition(QStoryboard storyboard, int index) {
        int pos = 0;
        for (int i = 0; storyboard != null && i < index && i < storyboard.getClipCount(); i++) {
            pos += storyboard.getClip(i).getDuration();
        }
        return pos;
    }

    /** Timeline range of the clip with the unique id (or theme tag); fallbackIndex when not found. */
    public static VeRange getClipRange(QStoryboard storyboard, String uniqueId, int fallbackIndex) {
        int index = getClipIndex(storyboard, uniqueId);
        if (index < 0) {
            index = fallbackIndex;
        }
        // Null comes only when there is no clip at the chosen index.
        QClip clip = getClip(storyboard, index);
        return clip == null ? null : new VeRange(getClipStartPosition(storyboard, index), clip.getDuration());
    }

    /**
     * True when the clip exists; the transition is then set or cleared as in applyCrossInfo.
     */
    public static boolean setClipCrossInfo(QStoryboard storyboard, int index, CrossInfo crossInfo) {
        return applyCrossInfo(getClip(storyboard, index), crossInfo) == 0;
    }

    public static boolean setCrossInfo(QStoryboard storyboard, int index, CrossInfo crossInfo) {
        return setClipCrossInfo(storyboard, index, crossInfo);
    }

    /**
     * Returns 1 for a missing clip or a speed of 0 or less; otherwise the engine's result of
     * setting the time scale.
     */
    public static int setClipSpeed(QStoryboard storyboard, int index, float speed) {
        QClip clip = getClip(storyboard, index);
        return clip == null || speed <= 0 ? 1 : clip.setProperty(QClip.PROP_TIME_SCALE, speed);
    }

    /**
     * True only when the clip exists and the engine reports 0.
     */
    public static boolean setClipSoundTone(QStoryboard storyboard, int index, float tone) {
        QClip clip = getClip(storyboard, index);
        return clip != null && clip.setProperty(PROP_SOUND_TONE, tone) == 0;
    }

    /**
     * A mode of GROUP_FX_FILTER sets the fx filter and any other mode the plain one, always at
     * level 100; a null or empty path clears it.
     */
    public static int setClipFilter(QStoryboard storyboard, int index, String filterPath, int mode) {
        QClip clip = getClip(storyboard, index);
        if (clip == null) {
            return 1;
        }
        writeFilter(clip, mode == GROUP_FX_FILTER ? GROUP_FX_FILTER : GROUP_FILTER, new FilterInfo(filterPath, 100));
        return 0;
    }

    /**
     * Writes to the plain filter group only; a null info clears it.
     */
    public static int updateClipFilter(QStoryboard storyboard, int index, FilterInfo filterInfo) {
        QClip clip = getClip(storyboard, index);
        if (clip == null) {
            return 1;
        }
        writeFilter(clip, GROUP_FILTER, filterInfo);
        return 0;
    }

    /**
     * Unlike applyClipModel, null values here clear the clip's background properties. The clip
     * gets clones, while the model is given the objects passed in.
     */
    public static boolean setClipBg(QStoryboard storyboard, int index, ClipModelV2 model, ClipBgData bgData, EffectPropData[] params) {
        QClip clip = getClip(storyboard, index);
        if (clip == null) {
            return false;
        }
        clip.setProperty(PROP_BG_DATA, bgData == null ? null : bgData.clone());
        clip.setProperty(PROP_BG_PARAMS, params == null ? null : params.clone());
        if (model != null) {
            model.setClipBgData(bgData);
            model.setClipBgParamData(params);
        }
        return true;
    }

    public static boolean setClipNoiseRemoved(QStoryboard storyboard, int index, boolean removed) {
        QClip clip = getClip(storyboard, index);
        return clip != null && clip.setProperty(PROP_NOISE_REMOVED, removed) == 0;
    }

    /** Marks the clip with the unique id as the theme cover at trackIndex. */
    public static int applyCoverClip(QStoryboard storyboard, int trackIndex, String uniqueId) {
        // Index 0 is tagged as the theme start and any other index as the theme end. The clip's
        // unique id is replaced by the given one, so later lookups by that id or by the tag find
        // this clip.
        QClip clip = getClip(storyboard, trackIndex);
        if (clip == null) {
            return 1;
        }
        clip.setProperty(PROP_UNIQUE_ID, uniqueId);
        clip.setProperty(PROP_TAG, trackIndex == 0 ? TAG_THEME_START : TAG_THEME_END);
        return 0;
    }
}
