/*
 * Converts engine models into the timeline's view beans: clips become ClipBean, audio effects
 * become AudioItem, and picture-in-picture, subtitle, shape and mask effects become EffectClip
 * subclasses. Each list method walks its input in order, calls the matching single-item converter
 * once per model and returns an empty LinkedList, not null, for a null list. The single-item
 * converters copy the destination range's position and length and derive a zero-based layer index
 * by subtracting the engine's initial layer id from the floored layer id. Where they handle key
 * frames, they rebuild them as new EffectChangeInfo objects. All methods are static and keep no
 * state; fillEffectInfo and fillEffectClip write into a bean the caller passes in, so an existing
 * item can be refreshed in place.
 */
package unnamed;

import teldedex.engine.base.QUtils;

import android.text.TextUtils;

import com.selvanex.mobile.engine.entity.VeRange;
import com.selvanex.mobile.engine.model.ClipModelV2;
import com.selvanex.mobile.engine.model.EffectDataModel;
import com.selvanex.mobile.engine.model.clip.CrossInfo;
import com.selvanex.mobile.engine.model.effect.EffectKeyFrameRange;
import com.selvanex.mobile.engine.model.effect.utils.EffectRangeUtils;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public final class EffectModelConverter {

    /**
     * Builds the title shown for music a theme applied. A null or empty title comes back
     * unchanged. The exact title "music" is replaced by two app strings joined by a space. Any
     * other title gets the tip string appended after a space unless it already contains the tip,
     * so decorating a title twice adds the tip only once.
     */
    private static String decorateMusicTitle(String musicTitle) {
        if (TextUtils.isEmpty(musicTitle)) {
            return musicTitle;
        }
        if ("music".equals(musicTitle)) {
            return AppContextProvider.getAppContext().getString(R.string.xiaoying_str_editor_default_music_title_text) + " "
                    + AppContextProvider.getAppContext().getString(R.string.xiaoying_str_editor_default_music_title_text_tip);
        }
        String musicTitleTip = AppContextProvider.getAppContext().getString(R.string.xiaoying_str_editor_default_music_title_text_tip);
        if (!musicTitle.contains(musicTitleTip)) {
            return musicTitle + " " + musicTitleTip;
        }
        return musicTitle;
    }

    /**
     * Every model goes through toEffectClip, so every entry is a PipEffectClip whatever the
     * model's own kind.
     */
    public static List<EffectClip> toClipInfos(List<EffectDataModel> dataModels) {
        LinkedList<EffectClip> items = new LinkedList<>();

        if (dataModels == null) {
            return items;
        }

        for (EffectDataModel dataModel : dataModels) {
            EffectClip modelV2 = toEffectClip(dataModel);
            items.add(modelV2);
        }
        return items;
    }

    /**
     * trackEndTime is passed through to fillEffectInfo, where it replaces open-ended (-1) lengths.
     */
    public static List<AudioItem> toEffectInfos(List<EffectDataModel> dataModels, int trackEndTime) {
        LinkedList<AudioItem> items = new LinkedList<>();

        if (dataModels == null) {
            return items;
        }

        for (EffectDataModel dataModel : dataModels) {
            AudioItem modelV2 = toEffectInfo(dataModel, trackEndTime);
            items.add(modelV2);
        }
        return items;
    }

    public static ClipBean toClipInfo(ClipModelV2 clipModelV2) {
        if (clipModelV2 == null) {
            return null;
        }

        ClipBean item = new ClipBean();
        item.uniqueId = clipModelV2.getUniqueId();
        // the clip view draws its thumbnails at file times: from the trim start within the file to the source's end
        // (a split's second half has a source start inside the file and trim start 0)
        long srcStart = QUtils.convertPosition(clipModelV2.getSrcStart(), clipModelV2.getTimeScale(), false);
        // Worked example: a converted source start of 1000 and a clip trim start of 500 give
        // trimStart 1500. With trimLength 2000 and a converted source length of 3000, srcDuration
        // is 3000 and duration is 1000 + 3000 = 4000.
        item.trimStart = srcStart + clipModelV2.getClipTrimStart();
        item.trimLength = clipModelV2.getClipTrimLength();
        // The max keeps srcDuration at least as long as the trimmed part, even when the converted
        // source length comes out shorter.
        item.srcDuration = Math.max(QUtils.convertPosition(clipModelV2.getSrcLength(), clipModelV2.getTimeScale(), false), item.trimLength);
        item.duration = srcStart + item.srcDuration;

        item.mute = clipModelV2.isMute();
        item.filePath = clipModelV2.getClipFilePath();
        item.locked = clipModelV2.getKitClipAttribute().isLock();
        // Only NORMAL clips are split further, into ending, picture-in-picture scene or plain. The
        // theme start and end clips take fixed ids in place of the model's unique id, and any
        // other type leaves clipType at the bean's default.
        switch (clipModelV2.getType()) {
            case NORMAL:
                if (clipModelV2.isEndClipFilm()) {
                    item.clipType = ClipBean.ClipType.ENDING;
                } else if (clipModelV2.isPipScene()) {
                    item.clipType = ClipBean.ClipType.PIP_SCENE;
                } else {
                    item.clipType = ClipBean.ClipType.NORMAL;
                }
                break;
            case THEME_START:
                item.uniqueId = "THEME_START";
                item.clipType = ClipBean.ClipType.THEME_START;
                break;
            case THEME_END:
                item.uniqueId = "THEME_END";
                item.clipType = ClipBean.ClipType.THEME_END;
                break;
            default:
                break;

        }

        // the boards read the clip's id as clipId (mute, volume, kit clips)
        item.clipId = item.uniqueId;
        // The transition data travels in a separate ClipEvent that is keyed by the same id,
        // including the fixed theme ids, and carries the engine's left and right cross durations.
        ClipEvent item2 = new ClipEvent();
        item2.clipId = item.uniqueId;
        CrossInfo tmpCrossInfo = clipModelV2.getCrossInfo();
        item2.leftDuration = tmpCrossInfo.engineLeftDuration;
        item2.rightDuration = tmpCrossInfo.engineRightDuration;
        // the empty transition template does not count as a transition
        item2.hasTransition = TextUtils.isEmpty(tmpCrossInfo.crossPath)
                || tmpCrossInfo.crossPath.equals("assets_android://teldedex/transition/0300000000000000.xyt") ? false : true;
        item.crossInfo = item2;

        // Speed is the inverse of the time scale: a scale of 0.5 gives speed 2.0 and a scale of
        // 2.0 gives 0.5. A scale of exactly 0 is read as normal speed 1.0, which avoids a division
        // by zero.
        item.speed = clipModelV2.getTimeScale() == 0.0f ? 1.0f : 1.0f / clipModelV2.getTimeScale();

        // A video whose extension matches ".gif", including the dot and ignoring case, is
        // reclassified as Gif. Pictures are never reclassified.
        item.mediaType = clipModelV2.isVideo() ? ClipBean.ClipType2.Video : ClipBean.ClipType2.Pic;
        if (item.mediaType == ClipBean.ClipType2.Video) {
            String ext = FilePathUtils.getFileExtension(clipModelV2.getClipFilePath());
            if (!TextUtils.isEmpty(ext) && ext.equalsIgnoreCase(".gif")) {
                item.mediaType = ClipBean.ClipType2.Gif;
            }
        }

        item.reversed = clipModelV2.isReversed();
        return item;
    }

    /**
     * Creates a new AudioItem and fills it, so the result has no fields left from an earlier item.
     */
    public static AudioItem toEffectInfo(EffectDataModel dataModel, int trackEndTime) {
        AudioItem item = new AudioItem();
        return fillEffectInfo(dataModel, item, trackEndTime);
    }

    /**
     * Overwrites the item's fields from the model and returns the same item. The layer index here
     * subtracts getLayerIdInit(true), while the EffectClip converters subtract LAYER_ID_INIT.
     */
    public static AudioItem fillEffectInfo(EffectDataModel dataModel, AudioItem item, int trackEndTime) {
        VeRange veRange = dataModel.getDestRange();

        item.uniqueId = dataModel.getUniqueId();
        item.destPosition = veRange.getmPosition();
        item.layerIndex = (int) Math.floor(dataModel.effectLayerId) - EffectRangeUtils.getLayerIdInit(true);
        // A destination length of -1 means the item runs to the track end. For example, position
        // 2000 with trackEndTime 10000 gives destLength 8000.
        item.destLength = veRange.getmTimeLength() == -1 ? trackEndTime - item.destPosition : veRange.getmTimeLength();
        // the music tracks (PopTimelineView, AudioClipView) place and size an item by these
        item.startTime = item.destPosition;
        item.clipLength = item.duration = item.length = item.destLength;
        item.row = item.layerIndex;
        // The raw fields are set only when the model has a raw destination range; otherwise they
        // keep whatever the item already held. srcOffset is the source position minus the raw
        // destination position: source 3000 and raw destination 1000 give 2000. A raw length of -1
        // becomes trackEndTime.
        if (dataModel.getRawDestRange() != null) {
            VeRange rawSrcRange = dataModel.getRawDestRange();
            item.srcOffset = dataModel.getSrcRange().getmPosition() - dataModel.getRawDestRange().getmPosition();
            item.rawDuration = rawSrcRange.getmTimeLength() != -1 ? rawSrcRange.getmTimeLength() : trackEndTime;
            item.rawPosition = rawSrcRange.getmPosition();
        }
        item.filePath = dataModel.getEffectPath();
        // the item reads its file's name, again after an update puts another file in (a replace, its undo, redo)
        item.name = FilePathUtils.getFileName(item.filePath);
        if (dataModel.mAudioInfo != null) {
            // A null title is replaced with an empty string on the model itself, so this call
            // changes the model and later readers of it see the empty string.
            if (dataModel.mAudioInfo.musicTitle == null) {
                dataModel.mAudioInfo.musicTitle = "";
            }
            item.title = dataModel.isApplyByTheme ? decorateMusicTitle(dataModel.mAudioInfo.musicTitle) : dataModel.mAudioInfo.musicTitle;

        } else {
            item.title = "";
        }
        item.label = item.title; // what the track draws on the item (AudioClipView)
        // Group 1 is split into theme music and plain music by isApplyByTheme. A group other than
        // 1, 11 or 4 leaves item.type unchanged, so beanType then copies whatever the item held
        // before.
        if (dataModel.groupId == 1
                && dataModel.isApplyByTheme) {
            item.type = AudioItem.BeanType.THEME_MUSIC;
        } else if (dataModel.groupId == 1
                && !dataModel.isApplyByTheme) {
            item.type = AudioItem.BeanType.MUSIC;
        }else if(dataModel.groupId == 11){
            // group 11 is the recordings' layer (AudioRangeUtils.getLayerTypeId, AudioPanel)
            item.type = AudioItem.BeanType.RECORD;
        }else if(dataModel.groupId == 4){
            // group 4 is the sound effects' layer (AudioBoardTab.showOperation, AudioPanel's delete)
            item.type = AudioItem.BeanType.EFFECT;
        }
        // the audio board picks an item's operation bar by beanType
        item.beanType = item.type;

        return item;
    }

    /**
     * The kind comes from fileType: 1 is video, 2 is gif, and any other value is a picture. A gif
     * takes rawDuration from the raw destination range when there is one. A video needs both raw
     * ranges before it sets rawDuration, srcOffset and mute, where mute means a volume of exactly
     * 0.
     */
    public static EffectClip toEffectClip(EffectDataModel dataModel) {
        VeRange veRange = dataModel.getDestRange();
        VeRange rawSrcRange = dataModel.getSrcRange();
        VeRange rawDestRange = dataModel.getRawDestRange();

        EffectClip.EffectKind tmpKind = EffectClip.EffectKind.Pic_pip;
        if (dataModel.fileType == 1) {
            tmpKind = EffectClip.EffectKind.Video_pip;
        } else if (dataModel.fileType == 2) {
            tmpKind = EffectClip.EffectKind.Gif_pip;
        }
        PipEffectClip clip = new PipEffectClip(tmpKind);
        if (dataModel.fileType == 2 && rawDestRange != null) {
            clip.rawDuration = rawDestRange.getmTimeLength();
        }
        if(rawSrcRange != null && rawDestRange != null && dataModel.fileType == 1) {
            clip.rawDuration = rawDestRange.getmTimeLength();
            clip.srcOffset = rawSrcRange.getmPosition() - rawDestRange.getmPosition();
            clip.mute = dataModel.audioVolume == 0;
        }

        clip.effectPath = dataModel.getEffectPath();
        clip.uniqueId = dataModel.getUniqueId();
        clip.createTime = dataModel.getCreateTime();
        clip.destPosition = veRange.getmPosition();
        clip.destLength = veRange.getmTimeLength();
        // Worked example: a layer id of LAYER_ID_INIT + 2.7 floors down to index 2.
        clip.layerIndex = (int) Math.floor(dataModel.effectLayerId) - EffectRangeUtils.LAYER_ID_INIT;

        // Each key frame becomes a new EffectChangeInfo holding its time and selection flag. A
        // null key-frame list yields an empty list, so keyFrames is never null after this.
        List<EffectKeyFrameRange> keyFrameRangeList = dataModel.keyFrameRanges;
        List<EffectChangeInfo> changeInfoList = new ArrayList<>();
        if (keyFrameRangeList != null) {
            for (EffectKeyFrameRange keyFrameRange : keyFrameRangeList) {
                EffectChangeInfo changeInfo = new EffectChangeInfo(keyFrameRange.curTime);
                changeInfo.selected = keyFrameRange.select;
                changeInfoList.add(changeInfo);
            }
        }
        clip.keyFrames = changeInfoList;
        return clip;
    }

    /**
     * A null model returns the clip untouched. Otherwise only the fields shared by all effect
     * clips are overwritten; kind-specific fields such as rawDuration, srcOffset and mute keep
     * their old values.
     */
    public static EffectClip fillEffectClip(EffectDataModel dataModel, EffectClip clip) {
        if (dataModel == null) {
            return clip;
        }
        VeRange veRange = dataModel.getDestRange();

        clip.effectPath = dataModel.getEffectPath();
        clip.uniqueId = dataModel.getUniqueId();
        clip.createTime = dataModel.getCreateTime();
        clip.destPosition = veRange.getmPosition();
        clip.destLength = veRange.getmTimeLength();
        clip.layerIndex = (int) Math.floor(dataModel.effectLayerId) - EffectRangeUtils.LAYER_ID_INIT;

        List<EffectKeyFrameRange> keyFrameRangeList = dataModel.keyFrameRanges;
        List<EffectChangeInfo> changeInfoList = new ArrayList<>();
        if (keyFrameRangeList != null) {
            for (EffectKeyFrameRange keyFrameRange : keyFrameRangeList) {
                EffectChangeInfo changeInfo = new EffectChangeInfo(keyFrameRange.curTime);
                changeInfo.selected = keyFrameRange.select;
                changeInfoList.add(changeInfo);
            }
        }
        clip.keyFrames = changeInfoList;
        return clip;
    }

    public static List<EffectClip> toTextClips(List<EffectDataModel> dataModels) {
        LinkedList<EffectClip> items = new LinkedList<>();

        if (dataModels == null) {
            return items;
        }

        for (EffectDataModel dataModel : dataModels) {
            EffectClip item = toTextEffect(dataModel);
            items.add(item);
        }
        return items;
    }
    /**
     * The gif test is a case-sensitive endsWith("gif") on the path, with no dot required. A null
     * model returns a DefaultEffectClip that fillEffectClip leaves unfilled.
     */
    public static EffectClip toGifOrPicClip(EffectDataModel dataModel) {
        if (dataModel == null) {
            return fillEffectClip(dataModel, new DefaultEffectClip());
        }else {
            if(dataModel.getEffectPath().endsWith("gif")){
                EffectClip effectClip = fillEffectClip(dataModel, new DefaultEffectClip());
                effectClip.isGif = true;
                return effectClip;
            }else{
                return fillEffectClip(dataModel, new DefaultEffectClip());
            }
        }
    }

    /**
     * Every entry is a PicSegment made by toShapeEffect.
     */
    public static List<EffectClip> toShapeClips(List<EffectDataModel> dataModels) {
        LinkedList<EffectClip> items = new LinkedList<>();

        if (dataModels == null) {
            return items;
        }

        for (EffectDataModel dataModel : dataModels) {
            PicSegment item = toShapeEffect(dataModel);
            items.add(item);
        }
        return items;
    }

    /**
     * text is set only when the model has a scale-rotate view state; otherwise it keeps the
     * segment's default.
     */
    public static SubtitleSegment toTextEffect(EffectDataModel dataModel) {
        SubtitleSegment subtitleSegment = new SubtitleSegment();
        VeRange veRange = dataModel.getDestRange();

        subtitleSegment.effectPath = dataModel.getEffectPath();
        subtitleSegment.uniqueId = dataModel.getUniqueId();
        if (dataModel.getScaleRotateViewState() != null) {
            subtitleSegment.text = dataModel.getScaleRotateViewState().getTextBubbleText();
        }

        subtitleSegment.destPosition = veRange.getmPosition();
        subtitleSegment.createTime = dataModel.getCreateTime();
        subtitleSegment.destLength = veRange.getmTimeLength();
        subtitleSegment.layerIndex = (int) Math.floor(dataModel.effectLayerId) - EffectRangeUtils.LAYER_ID_INIT;

        List<EffectKeyFrameRange> keyFrameRangeList = dataModel.keyFrameRanges;
        List<EffectChangeInfo> changeInfoList = new ArrayList<>();
        if (keyFrameRangeList != null) {
            for (EffectKeyFrameRange keyFrameRange : keyFrameRangeList) {
                EffectChangeInfo changeInfo = new EffectChangeInfo(keyFrameRange.curTime);
                changeInfo.selected = keyFrameRange.select;
                changeInfoList.add(changeInfo);
            }
        }
        subtitleSegment.keyFrames = changeInfoList;
        return subtitleSegment;
    }

    public static List<EffectClip> toMaskClips(List<EffectDataModel> dataModels) {
        LinkedList<EffectClip> items = new LinkedList<>();

        if (dataModels == null) {
            return items;
        }

        for (EffectDataModel dataModel : dataModels) {
            MaskEffectClip modelV2 = toMaskEffect(dataModel);
            items.add(modelV2);
        }
        return items;
    }

    /**
     * Unlike the other effect converters, this copies no key frames, so keyFrames keeps the
     * PicSegment's default.
     */
    public static PicSegment toShapeEffect(EffectDataModel dataModel) {
        PicSegment picSegment = new PicSegment();
        VeRange veRange = dataModel.getDestRange();

        picSegment.uniqueId = dataModel.getUniqueId();
        picSegment.effectPath = dataModel.getEffectPath();
        picSegment.destPosition = veRange.getmPosition();
        picSegment.createTime = dataModel.getCreateTime();
        picSegment.destLength = veRange.getmTimeLength();
        picSegment.layerIndex = (int) Math.floor(dataModel.effectLayerId) - EffectRangeUtils.LAYER_ID_INIT;

        return picSegment;
    }


    /**
     * Fills the same fields as fillEffectClip, including the key frames, on a new MaskEffectClip.
     */
    public static MaskEffectClip toMaskEffect(EffectDataModel dataModel) {
        MaskEffectClip clip = new MaskEffectClip();
        VeRange veRange = dataModel.getDestRange();

        clip.uniqueId = dataModel.getUniqueId();
        clip.effectPath = dataModel.getEffectPath();
        clip.destPosition = veRange.getmPosition();
        clip.createTime = dataModel.getCreateTime();
        clip.destLength = veRange.getmTimeLength();
        clip.layerIndex = (int) Math.floor(dataModel.effectLayerId) - EffectRangeUtils.LAYER_ID_INIT;
        List<EffectKeyFrameRange> keyFrameRangeList = dataModel.keyFrameRanges;
        List<EffectChangeInfo> changeInfoList = new ArrayList<>();
        if (keyFrameRangeList != null) {
            for (EffectKeyFrameRange keyFrameRange : keyFrameRangeList) {
                EffectChangeInfo changeInfo = new EffectChangeInfo(keyFrameRange.curTime);
                changeInfo.selected = keyFrameRange.select;
                changeInfoList.add(changeInfo);
            }
        }
        clip.keyFrames = changeInfoList;

        return clip;
    }
}
