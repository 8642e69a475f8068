/*
 * Keeps an effect timeline view in step with one engine clip change. applyTimelineChange picks one
 * handler by the change's modify type, and each handler walks the change's data models.
 * createEffect turns a model, by its groupId, into an EffectClip for the pop track or an AudioItem
 * for the music track. Items are then added, re-timed or removed, matched by uniqueId. Music beans
 * that are added or reloaded also get a waveform request unless the app service forbids waves. A
 * default music bean under the id "def_engine_id" is reused rather than duplicated, and no state
 * is kept beyond the timeline passed in.
 */
package unnamed;

import android.text.TextUtils;
import android.util.SparseArray;

import com.alibaba.android.arouter.launcher.ARouter;
import com.selvanex.teldedex.router.app.IAppService;
import com.selvanex.mobile.engine.entity.VeRange;
import com.selvanex.mobile.engine.media.MediaListAdapter;
import com.selvanex.mobile.engine.model.EffectDataModel;
import com.selvanex.mobile.engine.model.effect.EffectKeyFrameRange;
import com.selvanex.mobile.engine.model.effect.utils.EffectRangeUtils;
import com.selvanex.mobile.engine.work.ClipModifyResult;
import com.selvanex.mobile.engine.project.clip.ClipHandle;

import java.util.ArrayList;
import java.util.List;

/**
 * 特效时间线更新器
 * 负责根据 ClipModifyResult 同步更新 EditorTimelineView
 */
public final class EffectTimelineUpdater {

    /**
     * 根据 ClipModifyResult 应用时间线变更
     */
    public static void applyTimelineChange(
            ClipHandle clip,
            ClipModifyResult result,
            ClipModifyResult.ModifyData modifyData,
            EditorTimelineView timeline,
            int duration
    ) {
        DebugLogger.log("RangeChangedA : addEffect2Timeline effectModifyData.groupId = " + modifyData.groupId);
        
        // Changes with groupId 50 are dropped before any dispatch, so the timeline is left
        // untouched for them.
        if (modifyData.groupId == 50) {
            return;
        }

        // At most one handler runs per call. A modify type not listed here leaves the timeline
        // unchanged.
        if (modifyData.modifyType == ClipModifyResult.ModifyType.MODIFY_TYPE_NEED_RELOAD) {
            processFullReload(clip, timeline, duration);
        } else if (modifyData.modifyType == ClipModifyResult.ModifyType.MODIFY_TYPE_ADD) {
            processAdd(result, modifyData, timeline, duration);
        } else if (modifyData.modifyType == ClipModifyResult.ModifyType.MODIFY_TYPE_ADD_MULTI) {
            processMultiAdd(result, modifyData, timeline, duration);
        } else if (modifyData.modifyType == ClipModifyResult.ModifyType.MODIFY_TYPE_DEL) {
            processDelete(modifyData, timeline);
        } else if (modifyData.modifyType == ClipModifyResult.ModifyType.MODIFY_TYPE_UPDATE) {
            processUpdate(clip, result, modifyData, timeline, duration);
        } else if (modifyData.modifyType == ClipModifyResult.ModifyType.MODIFY_TYPE_DEL_MULTI) {
            processMultiDelete(modifyData, timeline);
        }
    }

    // ============ 内部处理方法 ============

    private static void processFullReload(ClipHandle clip, EditorTimelineView timeline, int duration) {
        // Rebuilds both tracks from the clip's effect array. A null clip returns before anything
        // is cleared.
        if (clip == null) return;
        
        // The selection is captured before the tracks are cleared, so a rebuilt item with the same
        // uniqueId can be swapped back in through replaceItem.
        TimelineItem selected = timeline.getSelectApi().getSelected();
        timeline.getPopApi().clear();
        timeline.getMusicApi().clear();
        
        SparseArray<List<EffectDataModel>> effectSparseArray = clip.getEffectSparseArray();
        // The clears above have already run, so a clip without an effect array ends with empty pop
        // and music tracks.
        if (effectSparseArray == null) return;
        
        for (int i = 0, size = effectSparseArray.size(); i < size; i++) {
            List<EffectDataModel> effectDataModelList = effectSparseArray.valueAt(i);
            // Every model in every layer list is converted. A model that createEffect maps to
            // neither EffectClip nor AudioItem is dropped.
            for (EffectDataModel item : effectDataModelList) {
                TimelineItem model = createEffect(item, duration);
                if (model instanceof EffectClip) {
                    // A clip matching the old selection is selected again, through replaceItem.
                    timeline.getPopApi().addPop((EffectClip) model);
                    if (selected != null && selected instanceof EffectClip
                            && ((EffectClip) selected).uniqueId.equals(((EffectClip) model).uniqueId)) {
                        timeline.replaceItem(model, false);
                    }
                } else if (model instanceof AudioItem) {
                    AudioItem musicBean = (AudioItem) model;
                    // A non-positive length means the bean runs to the end of the clip. For
                    // example, with duration 10000 and startOffset 2500, the length becomes 7500.
                    musicBean.length = musicBean.length <= 0 ? (duration - musicBean.startOffset) : musicBean.length;
                    // An empty name falls back to the file name taken from the bean's file path.
                    musicBean.name = TextUtils.isEmpty(musicBean.name) ? FilePathUtils.getFileName(musicBean.filePath) : musicBean.name;
                    // The layer is the floor of the model's layer id minus the base from
                    // getLayerIdInit(true). For example, a base of 1000 and a layer id of 1003.5
                    // give layer 3.
                    musicBean.layerId = (int) Math.floor(item.effectLayerId) - EffectRangeUtils.getLayerIdInit(true);
                    timeline.getMusicApi().addMusic(musicBean);
                    if (selected != null && selected instanceof AudioItem
                            && ((AudioItem) selected).uniqueId.equals(musicBean.uniqueId)) {
                        timeline.replaceItem(model, false);
                    }
                    // The wave is requested only if ARouter finds the app service and the service
                    // does not forbid waves. On this path the wave starts at the model's source
                    // range position, while the add and update paths pass the bean's own position.
                    IAppService appService = ARouter.getInstance().navigation(IAppService.class);
                    if (appService != null && !appService.isForbiddenWave()) {
                        MediaListAdapter.generateWave(item.getSrcRange().getmPosition(),
                                (int) musicBean.timeLength, musicBean.filePath,
                                new MediaCallbackAdapter(timeline, musicBean));
                    }
                }
            }
        }
    }

    /**
     * Adds the models of one change to the timeline, reusing the default-music placeholder where
     * it applies. A new effect placed off both tracks may be selected afterwards.
     */
    private static void processAdd(ClipModifyResult result, ClipModifyResult.ModifyData modifyData,
            EditorTimelineView timeline, int duration) {
        List<EffectDataModel> infoModelList = modifyData.models;
        if (infoModelList == null) return;
        
        // For results that are not an EffectAddAction, nothing is selected afterwards and
        // showDefEffect stays true, so the default-music rules below still apply.
        boolean needClick = false;
        boolean showDefEffect = true;
        if (result instanceof EffectAddAction) {
            EffectAddAction editAction = (EffectAddAction) result;
            // forceInsert decides whether a DEFAULT music bean must match the placeholder before
            // it is handled.
            showDefEffect = editAction.forceInsert;
            boolean isNewEffect = editAction.isNew;
            // Only a newly created effect that sits on neither the main track nor the sub track is
            // selected after it is added.
            if (isNewEffect && !editAction.isOnMainTrack()
                    && !editAction.isOnSubTrack()) {
                needClick = true;
            }
        }
        
        for (EffectDataModel item : infoModelList) {
            TimelineItem model = createEffect(item, duration);
            // Models whose groupId createEffect does not map are skipped, and they are not
            // selected either.
            if (model == null) continue;
            
            if (model instanceof EffectClip) {
                EffectClip modelInfo = (EffectClip) model;
                timeline.getPopApi().addPop(modelInfo);
                // Each key frame range becomes an EffectChangeInfo at its curTime, carrying its
                // select flag. When there are no ranges, an empty list is still passed to
                // setKeyFrames.
                List<EffectKeyFrameRange> keyFrameRangeArrayList = item.keyFrameRanges;
                List<EffectChangeInfo> effectChangeInfoList = new ArrayList<>();
                if (keyFrameRangeArrayList != null) {
                    for (EffectKeyFrameRange keyFrameRange : keyFrameRangeArrayList) {
                        EffectChangeInfo effectChangeInfo = new EffectChangeInfo(keyFrameRange.curTime);
                        effectChangeInfo.selected = keyFrameRange.select;
                        effectChangeInfoList.add(effectChangeInfo);
                    }
                }
                timeline.getPopApi().setKeyFrames(modelInfo, effectChangeInfoList);
            } else if (model instanceof AudioItem) {
                AudioItem musicBean = (AudioItem) model;
                // The placeholder bean, if any, is looked up under the fixed id "def_engine_id".
                AudioItem defMusicBean = timeline.getMusicApi().findById("def_engine_id");
                // A DEFAULT bean from a non-direct edit, with showDefEffect set, is skipped when
                // no placeholder exists or the placeholder's name differs. For example,
                // placeholder "A" and bean "B" give a skip, with no add and no selection.
                if (showDefEffect && !result.isDirectEdit()
                        && musicBean.beanType == AudioItem.BeanType.DEFAULT
                        && (defMusicBean == null || !defMusicBean.name.equals(musicBean.name))) {
                    continue;
                }
                // Reaching here with the same conditions means the check above found defMusicBean
                // non-null; so does a take's add while its recording's placeholder (AudioRecordTab)
                // stands under that id. The existing bean is re-keyed and reloaded instead of adding
                // a second one.
                if (defMusicBean != null && musicBean.beanType == AudioItem.BeanType.RECORD || showDefEffect
                        && !result.isDirectEdit() && musicBean.beanType == AudioItem.BeanType.DEFAULT) {
                    // Because && binds tighter than ||, this branch runs for a RECORD bean when a
                    // placeholder exists, or for a DEFAULT bean that passed the skip check. The
                    // placeholder keeps its own name, path and position, and takes only the new
                    // bean's id and length.
                    defMusicBean.uniqueId = musicBean.uniqueId;
                    defMusicBean.timeLength = musicBean.length <= 0 ? (duration - musicBean.startOffset) : musicBean.length;
                    timeline.getMusicApi().reloadMusic(defMusicBean);
                    IAppService appService = ARouter.getInstance().navigation(IAppService.class);
                    if (appService != null && !appService.isForbiddenWave()) {
                        // The wave uses the placeholder's position and its newly set timeLength.
                        // The incoming bean's values are not used here.
                        MediaListAdapter.generateWave((int) defMusicBean.position, (int) defMusicBean.timeLength, 
                                defMusicBean.filePath, new MediaCallbackAdapter(timeline, defMusicBean));
                    }
                } else {
                    // The bean is added as a new music item, with the same run-to-end length and
                    // file-name fallbacks used by the reload path.
                    musicBean.length = musicBean.length <= 0 ? (duration - musicBean.startOffset) : musicBean.length;
                    musicBean.name = TextUtils.isEmpty(musicBean.name) ? 
                            FilePathUtils.getFileName(musicBean.filePath) : musicBean.name;
                    DebugLogger.log("EffectTimelineUpdater : musicBean.length = " + musicBean.length 
                            + " , musicBean.name = " + musicBean.name + " , musicBean.filePath = " + musicBean.filePath);
                    timeline.getMusicApi().addMusic(musicBean);
                    IAppService appService = ARouter.getInstance().navigation(IAppService.class);
                    if (appService != null && !appService.isForbiddenWave()) {
                        MediaListAdapter.generateWave((int) musicBean.position, (int) musicBean.timeLength,
                                musicBean.filePath, new MediaCallbackAdapter(timeline, musicBean));
                    }
                }
            }
            
            // selectItem runs for each model that reaches this point, in list order. Direct edits
            // are never selected.
            if (!needClick || result.isDirectEdit()) continue;
            timeline.selectItem(model, true);
        }
    }

    /**
     * Works like processAdd with showDefEffect always true and no selection. A RECORD bean here is
     * always added as a new item and never merged into the placeholder.
     */
    private static void processMultiAdd(ClipModifyResult result, ClipModifyResult.ModifyData modifyData,
            EditorTimelineView timeline, int duration) {
        List<EffectDataModel> infoModelList = modifyData.models;
        if (infoModelList == null) return;
        
        for (EffectDataModel item : infoModelList) {
            TimelineItem model = createEffect(item, duration);
            if (model == null) continue;
            
            if (model instanceof EffectClip) {
                EffectClip modelInfo = (EffectClip) model;
                timeline.getPopApi().addPop(modelInfo);
                List<EffectKeyFrameRange> keyFrameRangeArrayList = item.keyFrameRanges;
                List<EffectChangeInfo> effectChangeInfoList = new ArrayList<>();
                if (keyFrameRangeArrayList != null) {
                    for (EffectKeyFrameRange keyFrameRange : keyFrameRangeArrayList) {
                        EffectChangeInfo effectChangeInfo = new EffectChangeInfo(keyFrameRange.curTime);
                        effectChangeInfo.selected = keyFrameRange.select;
                        effectChangeInfoList.add(effectChangeInfo);
                    }
                }
                timeline.getPopApi().setKeyFrames(modelInfo, effectChangeInfoList);
            } else if (model instanceof AudioItem) {
                AudioItem musicBean = (AudioItem) model;
                AudioItem defMusicBean = timeline.getMusicApi().findById("def_engine_id");
                // A DEFAULT bean from a non-direct edit is kept only when the placeholder exists
                // and carries the same name.
                if (!result.isDirectEdit()
                        && musicBean.beanType == AudioItem.BeanType.DEFAULT
                        && (defMusicBean == null || !defMusicBean.name.equals(musicBean.name))) {
                    continue;
                }
                // Passing the check above under these conditions means a placeholder with the same
                // name exists, so defMusicBean is non-null here.
                if (!result.isDirectEdit()
                        && musicBean.beanType == AudioItem.BeanType.DEFAULT) {
                    defMusicBean.uniqueId = musicBean.uniqueId;
                    defMusicBean.timeLength = musicBean.length <= 0 ? (duration - musicBean.startOffset) : musicBean.length;
                    timeline.getMusicApi().reloadMusic(defMusicBean);
                    IAppService appService = ARouter.getInstance().navigation(IAppService.class);
                    if (appService != null && !appService.isForbiddenWave()) {
                        MediaListAdapter.generateWave((int) defMusicBean.position, (int) defMusicBean.timeLength, 
                                defMusicBean.filePath, new MediaCallbackAdapter(timeline, defMusicBean));
                    }
                } else {
                    // Non-DEFAULT beans, and any bean from a direct edit, are added as new music
                    // items with the run-to-end length and file-name fallbacks.
                    musicBean.length = musicBean.length <= 0 ? (duration - musicBean.startOffset) : musicBean.length;
                    musicBean.name = TextUtils.isEmpty(musicBean.name) ? 
                            FilePathUtils.getFileName(musicBean.filePath) : musicBean.name;
                    DebugLogger.log("EffectTimelineUpdater : musicBean.length = " + musicBean.length 
                            + " , musicBean.name = " + musicBean.name + " , musicBean.filePath = " + musicBean.filePath);
                    timeline.getMusicApi().addMusic(musicBean);
                    IAppService appService = ARouter.getInstance().navigation(IAppService.class);
                    if (appService != null && !appService.isForbiddenWave()) {
                        MediaListAdapter.generateWave((int) musicBean.position, (int) musicBean.timeLength,
                                musicBean.filePath, new MediaCallbackAdapter(timeline, musicBean));
                    }
                }
            }
        }
    }

    /**
     * Removes each model's item by uniqueId. isMusicEffect picks the music track or the pop track.
     * Models with an empty id, or with no item on the track, are skipped.
     */
    private static void processDelete(ClipModifyResult.ModifyData modifyData, EditorTimelineView timeline) {
        List<EffectDataModel> infoModelList = modifyData.models;
        if (infoModelList == null) return;
        
        for (EffectDataModel dataModel : infoModelList) {
            if (TextUtils.isEmpty(dataModel.getUniqueId())) continue;
            if (isMusicEffect(dataModel)) {
                AudioItem musicBean = timeline.getMusicApi().findById(dataModel.getUniqueId());
                if (musicBean == null) continue;
                timeline.getMusicApi().removeMusic(musicBean);
            } else {
                EffectClip effectInfo = timeline.getPopApi().findById(dataModel.getUniqueId());
                if (effectInfo == null) continue;
                timeline.getPopApi().removeEffect(effectInfo);
            }
        }
    }

    /**
     * Refreshes existing timeline items in place from the change's models. Models with no matching
     * item are ignored rather than added.
     */
    private static void processUpdate(ClipHandle clip, ClipModifyResult result, ClipModifyResult.ModifyData modifyData,
            EditorTimelineView timeline, int duration) {
        List<EffectDataModel> addList = modifyData.models;
        DebugLogger.log("RangeChangedA : addList = " + (addList == null ? "null" : addList.size()));
        if (addList == null) return;
        
        // If the clip's theme audio is on the music track, it is stretched to cover the whole clip
        // on every update. For example, duration 15000 gives startOffset 0 and length 15000.
        EffectDataModel themeAudioInfo = AudioRangeUtils.getThemeEffect(clip);
        if (themeAudioInfo != null && !TextUtils.isEmpty(themeAudioInfo.getUniqueId())
                && timeline.getMusicApi().findById(themeAudioInfo.getUniqueId()) != null) {
            AudioItem audioItem = timeline.getMusicApi().findById(themeAudioInfo.getUniqueId());
            audioItem.startOffset = 0;
            audioItem.length = duration;
            timeline.getMusicApi().updateMusic(audioItem);
        }
        
        for (EffectDataModel item : addList) {
            // Null entries and entries with an empty uniqueId are skipped. isMusic is computed and
            // logged before the id check.
            if (item == null) continue;
            boolean isMusic = isMusicEffect(item);
            DebugLogger.log("RangeChangedA : isMusic = " + isMusic);
            if (TextUtils.isEmpty(item.getUniqueId())) continue;
            
            if (isMusic) {
                AudioItem mCurrSelectBean = timeline.getMusicApi().findById(item.getUniqueId());
                DebugLogger.log("RangeChangedA : item = " + (item == null || item.mAudioInfo == null ? "null" : item.mAudioInfo.musicTitle)
                        + " , mCurrSelectBean = " + (mCurrSelectBean == null ? "null" : mCurrSelectBean.name));
                // The bean must exist and its stored uniqueId must equal the model's id. An empty
                // stored id also skips the model.
                if (mCurrSelectBean == null || TextUtils.isEmpty(item.getUniqueId())
                        || TextUtils.isEmpty(mCurrSelectBean.uniqueId)
                        || !mCurrSelectBean.uniqueId.equals(item.getUniqueId())) continue;
                
                // The bean's fields are refreshed from the model through
                // EffectModelConverter.fillEffectInfo before it is pushed back to the track.
                EffectModelConverter.fillEffectInfo(item, mCurrSelectBean, duration);
                // A SingleEffectUpdate reloads the bean and regenerates its wave using the
                // run-to-end timeLength. Any other result only calls updateMusic.
                if (result instanceof SingleEffectUpdate) {
                    mCurrSelectBean.timeLength = mCurrSelectBean.length <= 0 ? (duration - mCurrSelectBean.startOffset) : mCurrSelectBean.length;
                    timeline.getMusicApi().reloadMusic(mCurrSelectBean);
                    IAppService appService = ARouter.getInstance().navigation(IAppService.class);
                    if (appService != null && !appService.isForbiddenWave()) {
                        MediaListAdapter.generateWave((int) mCurrSelectBean.position, (int) mCurrSelectBean.timeLength,
                                mCurrSelectBean.filePath, new MediaCallbackAdapter(timeline, mCurrSelectBean));
                    }
                } else {
                    timeline.getMusicApi().updateMusic(mCurrSelectBean);
                }
            } else {
                EffectClip modelInfo = timeline.getPopApi().findById(item.getUniqueId());
                if (modelInfo == null) continue;
                
                // Fields specific to each pop subtype are copied before the common timing and path
                // update below.
                if (modelInfo instanceof SubtitleSegment) {
                    SubtitleSegment textPopSegment = (SubtitleSegment) modelInfo;
                    textPopSegment.text = item.getScaleRotateViewState().getTextBubbleText();
                } else if (modelInfo instanceof DefaultEffectClip) {
                    // The gif flag depends on a case-sensitive suffix test. For example, "a.gif"
                    // sets it, while "a.GIF" or an empty path clears it.
                    if (!TextUtils.isEmpty(item.getEffectPath()) && item.getEffectPath().endsWith("gif")) {
                        modelInfo.gif = true;
                    } else {
                        modelInfo.gif = false;
                    }
                } else if (modelInfo instanceof PipEffectClip) {
                    // fileType 1 needs both ranges and becomes Video_pip. srcOffset is the source
                    // position minus the raw destination position, so source 3000 and raw
                    // destination 1000 give 2000. The clip is muted only when audioVolume is
                    // exactly 0.
                    if (item.fileType == 1 && item.getRawDestRange() != null
                            && item.getSrcRange() != null) {
                        PipEffectClip pipEffectInfoModel = (PipEffectClip) modelInfo;
                        pipEffectInfoModel.rawDuration = item.getRawDestRange().getmTimeLength();
                        modelInfo.kind = EffectClip.EffectKind.Video_pip;
                        pipEffectInfoModel.srcOffset = item.getSrcRange().getmPosition() - item.getRawDestRange().getmPosition();
                        pipEffectInfoModel.mute = item.audioVolume == 0;
                    } else if (item.fileType == 0) {
                        modelInfo.kind = EffectClip.EffectKind.Pic_pip;
                    } else if (item.fileType == 2 && item.getRawDestRange() != null) {
                        modelInfo.kind = EffectClip.EffectKind.Gif_pip;
                        ((PipEffectClip) modelInfo).rawDuration = item.getRawDestRange().getmTimeLength();
                    }
                }
                
                VeRange rangeNew = item.getDestRange();
                // This path subtracts the LAYER_ID_INIT constant, while the reload path subtracts
                // getLayerIdInit(true).
                int dataLayerId = (int) Math.floor(item.effectLayerId) - EffectRangeUtils.LAYER_ID_INIT;
                // Position and length come from the model's destination range and are applied
                // together with the layer in a single updateTiming call.
                timeline.getPopApi().updateTiming(modelInfo,
                        rangeNew.getmPosition(), rangeNew.getmTimeLength(), dataLayerId);
                modelInfo.path = item.getEffectPath();
                
                // Only SingleEffectUpdate and TextBubbleAction results call attach for the updated
                // clip.
                if (result instanceof SingleEffectUpdate || result instanceof TextBubbleAction) {
                    timeline.getPopApi().attach(modelInfo);
                }
                
                List<EffectKeyFrameRange> keyFrameRangeArrayList = item.keyFrameRanges;
                List<EffectChangeInfo> effectChangeInfoList = new ArrayList<>();
                if (keyFrameRangeArrayList != null) {
                    for (EffectKeyFrameRange keyFrameRange : keyFrameRangeArrayList) {
                        EffectChangeInfo effectChangeInfo = new EffectChangeInfo(keyFrameRange.curTime);
                        effectChangeInfo.selected = keyFrameRange.select;
                        effectChangeInfoList.add(effectChangeInfo);
                    }
                }
                // Key frames are rebuilt from scratch as in processAdd, so any frames not listed
                // in the model are replaced.
                timeline.getPopApi().setKeyFrames(modelInfo, effectChangeInfoList);
                
                // refresh runs after the timing, path and key frames are set, and only for
                // SingleEffectUpdate or LegacyEffectOperation results.
                if (result instanceof SingleEffectUpdate || result instanceof LegacyEffectOperation) {
                    timeline.getPopApi().refresh(modelInfo);
                }
            }
        }
    }

    /**
     * Applies the same removal steps as processDelete to each model of a multi-delete change.
     */
    private static void processMultiDelete(ClipModifyResult.ModifyData modifyData, EditorTimelineView timeline) {
        List<EffectDataModel> infoModelList = modifyData.models;
        if (infoModelList == null) return;
        
        for (EffectDataModel dataModel : infoModelList) {
            if (TextUtils.isEmpty(dataModel.getUniqueId())) continue;
            if (isMusicEffect(dataModel)) {
                AudioItem musicBean = timeline.getMusicApi().findById(dataModel.getUniqueId());
                if (musicBean == null) continue;
                timeline.getMusicApi().removeMusic(musicBean);
            } else {
                EffectClip effectInfo = timeline.getPopApi().findById(dataModel.getUniqueId());
                if (effectInfo == null) continue;
                timeline.getPopApi().removeEffect(effectInfo);
            }
        }
    }

    /**
     * Maps groupId 8, 3, 6, 20 and 40 to their pop-clip converters and the music groups to an
     * audio item. Any other group returns null, which callers skip. duration is used only for
     * music.
     */
    private static TimelineItem createEffect(EffectDataModel item, int duration) {
        TimelineItem model = null;
        if (item.groupId == 8) {
            model = EffectModelConverter.toGifOrPicClip(item);
        } else if (item.groupId == 3) {
            model = EffectModelConverter.toTextEffect(item);
        } else if (item.groupId == 6) {
            model = EffectModelConverter.toShapeEffect(item);
        } else if (item.groupId == 20) {
            model = EffectModelConverter.toEffectClip(item);
        } else if (item.groupId == 40) {
            model = EffectModelConverter.toMaskEffect(item);
        } else if (isMusicEffect(item)) {
            model = EffectModelConverter.toEffectInfo(item, duration);
        }
        return model;
    }

    /**
     * A null model counts as non-music. Only groupIds 1, 11 and 4 are music, and they are routed
     * to the music track in add, update and delete.
     */
    private static boolean isMusicEffect(EffectDataModel model) {
        if (model == null) return false;
        return model.groupId == 1
                || model.groupId == 11
                || model.groupId == 4;
    }
}
