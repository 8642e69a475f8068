/*
 * Keeps the editor's timeline view in step with the project's clip list. Clip-board operations
 * come in through onClipOperate and engine modify results through updateClipTimeline. Both read
 * the current clip list from the ProjectHandle and find each view clip by the model's unique id.
 * They then update, insert, remove or move that clip and finish by moving the project selection.
 * loadProject fills the view when a project opens, and the private helpers are the shared steps:
 * inserting clips with waveform loading, filling the end-clip slot, and replacing one clip.
 * applyCrossInfo separately pushes transition durations onto view clips.
 */
package unnamed;

import com.selvanex.mobile.engine.model.EffectDataModel;

import android.text.TextUtils;
import android.util.Log;

import com.alibaba.android.arouter.launcher.ARouter;
import com.selvanex.teldedex.router.app.IAppService;
import com.selvanex.mobile.engine.model.ClipModelV2;
import com.selvanex.mobile.engine.model.clip.CrossInfo;
import com.selvanex.mobile.engine.project.ProjectHandle;
import com.selvanex.mobile.engine.project.resource.ResourceHandle;
import com.selvanex.mobile.engine.project.state.ProjectClipState;
import com.selvanex.mobile.engine.project.timeline.TimelineHandle;
import com.selvanex.mobile.engine.wave.WaveProvider;
import com.selvanex.mobile.engine.work.ClipModifyResult;
import com.selvanex.mobile.engine.work.operate.ClipOperate;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Syncs clip operations into the engine timeline.
 */
public final class ClipTimelineUpdater {

    // ==================== Public entry points ====================

    /**
     * Handles a single clip operation that happened inside the clip board.
     *
     * @return {@code true} if one of the handled operation types (except 34) was processed.
     */
    public static boolean onClipOperate(ProjectHandle api, ClipOperate op, EditorTimelineView timelineView) {
        // The split branch reads the second half at srcIndex + 1 from this list, so the list is
        // expected to already hold the result of the operation.
        List<ClipModelV2> clips = api.getTimeline().getClipList();
        android.util.Log.d("ClipTimelineUpdater", "ClipObserver clipList.size = " + clips.size()
                + ",clipOperate operateType = " + op.getOperationType());

        // Skipped operations return false before any view change or selection happens.
        if (op.isSkipped()) {
            return false;
        }

        // ---- TRIM ----
        if (op.getOperationType() == 12) {
            // Each branch casts on the numeric type alone, so an operation reporting type 12 that
            // is not a ClipTrimOperation throws ClassCastException here.
            ClipTrimOperation trimOp = (ClipTrimOperation) op;
            // applyClipTrim updates the trim range of one clip or all clips, but only the operated
            // clip is notified. The notification reads the operation's own clip list, while the
            // selection below reads the project list at the same index.
            applyClipTrim(trimOp, timelineView);

            ClipModelV2 clipModel = trimOp.clips.get(trimOp.clipIndex);
            ClipBean clip = timelineView.getClipApi().getClip(clipModel.getUniqueId());
            if (clip != null) {
                timelineView.getOtherApi().notifyClipChanged(clip);
            }

            ClipModelV2 selectClip = clips.get(trimOp.clipIndex);
            int idx = api.getTimeline().indexOfClip(selectClip.getUniqueId());
            // Select receives whatever indexOfClip returns for the clip's id, not the list
            // position itself; CLIP_BOARD marks the clip board as the source.
            api.getResourceHandle().getSelection().select(idx, ResourceHandle.Selection.SelectSource.CLIP_BOARD);
            return true;
        }

        // ---- SPLIT ----
        if (op.getOperationType() == 11) {
            ClipSplitAction splitOp = (ClipSplitAction) op;
            int srcIndex = splitOp.clipIndex;
            ClipModelV2 splitClip = clips.get(srcIndex);

            // The view clip with the first half's id still carries the range from before the
            // split, so its range fields are overwritten below.
            ClipBean srcClip = timelineView.getClipApi().getClip(splitClip.getUniqueId());
            if (srcClip != null) {
                // the first half's thumbnails end at the cut, as its own source range says
                ClipBean head = EffectModelConverter.toClipInfo(splitClip);
                srcClip.trimStart = head.trimStart;
                srcClip.duration = head.duration;
                // trimLength comes straight from the model instead of from the converted bean.
                srcClip.trimLength = splitClip.getClipTrimLength();
                // its timeline length is its trimmed part as played (its source range also holds the part before its trim start)
                srcClip.length = splitClip.getClipTrimLength();
                timelineView.getClipApi().updateClip(srcClip);
            }

            Log.i("xsj", "split 第一段 src ==> [" + splitClip.getSrcStart() + ", " + splitClip.getSrcLength() + "]");
            Log.i("xsj", "split 第一段 trim ==> [" + splitClip.getClipTrimStart() + ", " + splitClip.getClipTrimLength() + "]");

            List<ClipModelV2> newClips = new ArrayList<>();
            // Only the model right after the source index, the second half, is inserted, at
            // srcIndex + 1, so view positions match the project list again.
            ClipModelV2 sourceClip = clips.get(srcIndex + 1);
            newClips.add(sourceClip);

            addClipsToEngine(newClips, srcIndex + 1, timelineView);

            Log.i("xsj", "split 第二段 src ==> [" + sourceClip.getSrcStart() + ", " + sourceClip.getSrcLength() + "]");
            Log.i("xsj", "split 第二段 trim ==> [" + sourceClip.getClipTrimStart() + ", " + sourceClip.getClipTrimLength() + "]");

            // Selection moves to the second half rather than staying on the first.
            int idx = api.getTimeline().indexOfClip(sourceClip.getUniqueId());
            api.getResourceHandle().getSelection().select(idx, ResourceHandle.Selection.SelectSource.CLIP_BOARD);
            return true;
        }

        // ---- trim one clip and insert the following clips ----
        if (op.getOperationType() == 13) {
            ClipTrimRemainder trimRemaining = (ClipTrimRemainder) op;
            int splitIndex = trimRemaining.clipIndex;
            int splitCount = trimRemaining.remainingCount;

            // The first clip is trimmed in place to its model's new range before any clips are
            // added after it.
            ClipModelV2 clipModel = clips.get(splitIndex);
            ClipBean clipBean = timelineView.getClipApi().getClip(clipModel.getUniqueId());
            if (clipBean != null) {
                timelineView.getClipApi().updateTrim(clipBean, clipModel.getClipTrimStart(), clipModel.getClipTrimLength());
            }

            // Fetched again after updateTrim so the notification carries the bean as it now
            // stands.
            ClipBean updatedClip = timelineView.getClipApi().getClip(clipModel.getUniqueId());
            timelineView.getOtherApi().notifyClipChanged(updatedClip);

            // The range holds remainingCount - 1 models after the trimmed clip. Example: clipIndex
            // 2 and remainingCount 3 give subList(3, 5), models 3 and 4, which are inserted at
            // view positions 3 and 4. A count of 1 or less inserts nothing.
            if (splitCount > 1) {
                List<ClipModelV2> remainingClips = clips.subList(splitIndex + 1, splitCount + splitIndex);
                addClipsToEngine(remainingClips, splitIndex + 1, timelineView);
            }

            // Selection stays on the trimmed clip, not on the inserted ones.
            ClipModelV2 selectModel = clips.get(splitIndex);
            int idx = api.getTimeline().indexOfClip(selectModel.getUniqueId());
            api.getResourceHandle().getSelection().select(idx, ResourceHandle.Selection.SelectSource.CLIP_BOARD);
            return true;
        }

        // ---- re-sync one or all clips ----
        if (op.getOperationType() == 7) {
            // With applyToAll every project clip is replaced by a fresh conversion; otherwise only
            // the clip at clipIndex is replaced. That clip is read before the branch because it is
            // also the one notified afterwards.
            ClipSpeedOperation speedOp = (ClipSpeedOperation) op;
            ClipModelV2 clip = clips.get(speedOp.clipIndex);

            if (speedOp.applyToAll) {
                for (ClipModelV2 item : clips) {
                    syncClipToEngine(item, timelineView);
                }
            } else {
                syncClipToEngine(clip, timelineView);
            }

            ClipBean selectClip = timelineView.getClipApi().getClip(clip.getUniqueId());
            if (selectClip != null) {
                timelineView.getOtherApi().notifyClipChanged(selectClip);
            }
            return true;
        }

        // ---- animation on/off tip ----
        if (op.getOperationType() == 9) {
            // This branch only shows a tip and leaves the view's clips untouched. needsReload
            // picks the "on" string when true and the "off" string when false.
            ClipBackgroundOperation background = (ClipBackgroundOperation) op;

            int tipId = background.needsReload
                    ? R.string.xiaoying_str_ve_msg_basic_animation_on_tip
                    : R.string.xiaoying_str_ve_msg_basic_animation_off_tip;
            ToastUtils.showToast(AppContextProvider.getContext(), tipId);
            return true;
        }

        // ---- file path / reverse change of one clip ----
        if (op.getOperationType() == 17) {
            // The model's file path and reversed flag are copied onto the view clip before
            // updateTrim and refreshClip, so the refresh works from the new source and trim range
            // together.
            ClipPropertyEffect rotate = (ClipPropertyEffect) op;
            ClipModelV2 rotateClip = clips.get(rotate.clipIndex);

            ClipBean clip = timelineView.getClipApi().getClip(rotateClip.getUniqueId());
            if (clip != null) {
                clip.filePath = rotateClip.getClipFilePath();
                clip.reversed = rotateClip.isReversed();
                timelineView.getClipApi().updateTrim(clip, rotateClip.getClipTrimStart(), rotateClip.getClipTrimLength());
                timelineView.getClipApi().refreshClip(clip);
            }
            return true;
        }

        // ---- refresh file paths of all clips ----
        if (op.getOperationType() == 34) {
            // For reversed clips the view gets the model's mClipSourceFilePath field instead of
            // getClipFilePath. This branch still falls through to return false after updating
            // clips, matching the "except 34" note in the javadoc.
            for (ClipModelV2 item : clips) {
                ClipBean clip = timelineView.getClipApi().getClip(item.getUniqueId());
                if (clip != null) {
                    clip.filePath = item.isReversed() ? item.mClipSourceFilePath : item.getClipFilePath();
                    timelineView.getClipApi().updateTrim(clip, item.getClipTrimStart(), item.getClipTrimLength());
                    timelineView.getClipApi().refreshClip(clip);
                }
            }
        } else {
            op.getOperationType();
        }

        // Reached by type 34 and by any operation type not handled above.
        return false;
    }

    /**
     * Fills the timeline with the project's clips when the editor opens the project.
     */
    public static void loadProject(ProjectHandle api, EditorTimelineView timelineView) {
        // Reload is switched off before the null check, so it stays off even when the project has
        // no clip list.
        timelineView.getClipApi().setReloadEnabled(false);
        List<ClipModelV2> clips = api.getTimeline().getClipList();
        if (clips == null) {
            return;
        }
        List<ClipModelV2> normalClips = new java.util.ArrayList<>();
        // End films go into the view's end-clip slot through restoreClip. All other clips are
        // collected in order and inserted from position 0 in one pass, so the end film never takes
        // a regular position.
        for (ClipModelV2 clip : clips) {
            if (clip.isEndClipFilm()) {
                restoreClip(clip, timelineView);
            } else {
                normalClips.add(clip);
            }
        }
        addClipsToEngine(normalClips, 0, timelineView);
    }

    /**
     * Dispatches a timeline clip modify result from the engine to the correct handler.
     *
     * @return {@code true} when the timeline was fully re-synced from scratch,
     *         {@code false} for incremental updates.
     */
    public static boolean updateClipTimeline(ProjectHandle api, ClipModifyResult result, ClipModifyResult.ClipModifyInfo clipInfo, EditorTimelineView timelineView) {
        // A null argument or an unsuccessful result returns false without changing the view.
        if (api == null || clipInfo == null || timelineView == null || result == null || !result.success()) {
            return false;
        }

        // A reload rebuilds the regular clips, the theme clip and the end clip from the project,
        // and both exits of this branch return true.
        if (clipInfo.modifyType == ClipModifyResult.ModifyType.MODIFY_TYPE_NEED_RELOAD) {
            // Reload stays enabled only when the result is a TrimmedClipListOperation; every other
            // result type switches it off.
            if (result instanceof TrimmedClipListOperation) {
                timelineView.getClipApi().setReloadEnabled(true);
            } else {
                timelineView.getClipApi().setReloadEnabled(false);
            }

            List<ClipModelV2> clips = api.getTimeline().getClipList();
            if (clips != null) {
                // i advances for every model, end films included, so each regular clip is inserted
                // at its own position in the project list.
                int i = 0;
                for (ClipModelV2 clip : clips) {
                    if (clip.isEndClipFilm()) {
                        restoreClip(clip, timelineView);
                    } else {
                        ClipBean clipBean = EffectModelConverter.toClipInfo(clip);
                        timelineView.getClipApi().insertClip(i, clipBean);

                        if (clipBean.clipType2 == ClipBean.ClipType2.Video) {
                            // Here the waveform call gets only the clip length cast to int.
                            // addClipsToEngine passes source start, length and file path instead,
                            // and also checks the app service's forbidden-wave flag.
                            int wavNum = (int) clipBean.length;
                            WaveProvider.loadWave(wavNum, new MediaCallbackAdapter(timelineView, clipBean));
                        }
                    }

                    i++;
                }
            }

            ProjectClipState clipState = api.getEffectHandle().getClipState();
            // The theme's opening clip is an effect in the project; the timeline shows it as a clip.
            ClipBean themeClip = null;
            // Without effect data themeClip stays null, so setThemeClip clears any theme clip the
            // view was showing.
            EffectDataModel themeData = clipState.getEffectData();
            if (themeData != null) {
                themeClip = new ClipBean();
                themeClip.clipType = ClipBean.ClipType.THEME_START;
                themeClip.uniqueId = themeData.getUniqueId();
                themeClip.filePath = themeData.getEffectPath();
                themeClip.length = themeData.getDestRange().getmTimeLength();
            }
            timelineView.getClipApi().setThemeClip(themeClip);

            // The end clip is rebuilt from the clip state's last clip, converted below.
            ClipModelV2 endClip = clipState.getLastClip();
            List<ClipBean> tmpClips = timelineView.getClipApi().getClips();
            // With no clips in the view, true is returned before the end clip or the selection are
            // touched.
            if (tmpClips.isEmpty()) {
                return true;
            }

            ClipBean localClip = tmpClips.get(tmpClips.size() - 1);
            ClipBean newEndClip = EffectModelConverter.toClipInfo(endClip);

            // A converted end clip fills the slot. Otherwise the slot is cleared only when the
            // view's last clip is a THEME_END, and it is left as it is in every other case.
            if (newEndClip != null) {
                timelineView.getClipApi().setEndClip(newEndClip);
            } else if (localClip.clipType == ClipBean.ClipType.THEME_END) {
                timelineView.getClipApi().setEndClip(null);
            }

            // The current selection index is selected again, with CLIP_BOARD as source, once the
            // rebuild is done.
            int index = api.getResourceHandle().getSelection().getCurrentIndex();
            api.getResourceHandle().getSelection().select(index, ResourceHandle.Selection.SelectSource.CLIP_BOARD);
            return true;
        }

        // ---- ADD / INSERT ----
        if (clipInfo.modifyType == ClipModifyResult.ModifyType.MODIFY_TYPE_ADD) {
            // Only the first model decides the path: if it is an end film, that one model is
            // restored and the rest of the list is not inserted.
            if (clipInfo.clips != null && !clipInfo.clips.isEmpty()) {
                if (clipInfo.clips.get(0).isEndClipFilm()) {
                    restoreClip(clipInfo.clips.get(0), timelineView);
                } else {
                    addClipsToEngine(clipInfo.clips, clipInfo.index, timelineView);

                    // The copy-success tip appears only for a ClipInsertOperation whose applyCross
                    // flag is set.
                    if (result instanceof ClipInsertOperation && ((ClipInsertOperation) result).applyCross) {
                        int tipResId = R.string.xiaoying_str_ve_msg_basic_clip_copy_suc_tip;
                        ToastUtils.showToast(AppContextProvider.getContext(), tipResId);
                    }
                }

                // In both cases selection moves to the first added model, and the branch returns
                // false as an incremental update.
                ClipModelV2 clipModel = clipInfo.clips.get(0);
                int idx = api.getTimeline().indexOfClip(clipModel.getUniqueId());
                api.getResourceHandle().getSelection().select(idx, ResourceHandle.Selection.SelectSource.CLIP_BOARD);
            }
            return false;
        }

        // ---- DELETE / REMOVE ----
        if (clipInfo.modifyType == ClipModifyResult.ModifyType.MODIFY_TYPE_DEL) {
            android.util.Log.d("ClipTimelineUpdater", "updateClipTimeline : clip delete");
            if (clipInfo.clips != null && !clipInfo.clips.isEmpty()) {
                String delClipId = null;
                for (ClipModelV2 clip : clipInfo.clips) {
                    if (TextUtils.isEmpty(delClipId)) {
                        delClipId = clip.getUniqueId();
                    }

                    // End films clear the end slot. Other models are removed by id only when the
                    // view has a matching clip, so ids already missing are skipped.
                    if (clip.isEndClipFilm()) {
                        timelineView.getClipApi().setEndClip(null);
                    } else {
                        ClipBean clipBean = timelineView.getClipApi().getClip(clip.getUniqueId());
                        if (clipBean != null) {
                            timelineView.getClipApi().removeClip(clipBean);
                        }
                    }
                }

                // After a ClipRemoveTask the selection goes to the clip now at the removed index.
                // When that index lies past the end of the remaining list, the project duration is
                // passed to select instead. Example: removing index 4 from five clips leaves four,
                // 4 >= 4 sets noClip, and select gets getDuration(). A negative index returns
                // without selecting anything.
                if (result instanceof ClipRemoveTask) {
                    int id = ((ClipRemoveTask) result).clipIndex;
                    if (id < 0) {
                        return false;
                    }

                    List<ClipModelV2> tmpClips = api.getTimeline().getClipList();
                    boolean noClip = false;
                    if (id >= tmpClips.size()) {
                        id = tmpClips.size() - 1;
                        noClip = true;
                    }

                    int index = api.getEffectHandle().getDuration();
                    if (!noClip) {
                        ClipModelV2 selectClip = tmpClips.get(id);
                        index = api.getTimeline().indexOfClip(selectClip.getUniqueId());
                    }
                    api.getResourceHandle().getSelection().select(index, ResourceHandle.Selection.SelectSource.CLIP_BOARD);
                } else {
                    // Any other removal result simply selects 0.
                    api.getResourceHandle().getSelection().select(0, ResourceHandle.Selection.SelectSource.CLIP_BOARD);
                }
            }
            return false;
        }

        // ---- SORT ----
        if (clipInfo.modifyType == ClipModifyResult.ModifyType.MODIFY_TYPE_SORT
                && result instanceof ClipSwapTask) {
            // The view moves a clip only when the task is enabled and isUnchanged is false; the
            // selection step below runs in either case.
            ClipSwapTask swapTask = (ClipSwapTask) result;
            boolean swapped = swapTask.enabled && !swapTask.isUnchanged();

            if (swapped) {
                timelineView.getClipApi().moveClip(clipInfo.index, clipInfo.targetIndex);
            }

            // The clip under the current progress is looked up in the project and the view seeks
            // to it. The progress after seeking becomes the selection, with CLIP_CLICK as source.
            int currentProgress = timelineView.getCurProgress();
            ClipInfoUtil.ClipInfo info = ClipInfoUtil.getClipAt(api, currentProgress);
            if (info != null) {
                ClipBean clipBean = timelineView.getClipApi().getClip(info.clip.getUniqueId());
                timelineView.seekToClip(clipBean, false);

                int pos = timelineView.getCurProgress();
                api.getResourceHandle().getSelection().select(pos, ResourceHandle.Selection.SelectSource.CLIP_CLICK);
            }
        }

        // Reached by sort results that are not a ClipSwapTask and by any other modify type.
        return false;
    }

    // ==================== Internal helpers ====================

    private static void applyClipTrim(ClipTrimOperation trimOp, EditorTimelineView timelineView) {
        // Reads the operation's own clip list, not the project list. View clips with no id match
        // are skipped without error.
        List<ClipModelV2> clips = trimOp.clips;
        if (trimOp.applyToAll) {
            for (ClipModelV2 clip : clips) {
                ClipBean clipBean = timelineView.getClipApi().getClip(clip.getUniqueId());
                if (clipBean != null) {
                    timelineView.getClipApi().updateTrim(clipBean, clip.getClipTrimStart(), clip.getClipTrimLength());
                }
            }
        } else {
            ClipModelV2 tmpClip = clips.get(trimOp.clipIndex);
            ClipBean clipBean = timelineView.getClipApi().getClip(tmpClip.getUniqueId());
            if (clipBean != null) {
                timelineView.getClipApi().updateTrim(clipBean, tmpClip.getClipTrimStart(), tmpClip.getClipTrimLength());
            }
        }
    }

    /**
     * Re-syncs one modified clip into the engine.
     */
    private static void syncClipToEngine(ClipModelV2 source, EditorTimelineView timelineView) {
        // The clip is replaced only when both the existing view clip and the conversion exist, so
        // a clip not yet in the view is not added here.
        ClipBean oldClip = timelineView.getClipApi().getClip(source.getUniqueId());
        ClipBean newClip = EffectModelConverter.toClipInfo(source);
        if (oldClip != null && newClip != null) {
            timelineView.getClipApi().replaceClip(oldClip, newClip);
        }
    }

    /**
     * Inserts a list of clip models into the engine at {@code baseIndex} and loads waveforms
     * for video clips unless the app service forbids it.
     */
    private static void addClipsToEngine(List<ClipModelV2> clips, int baseIndex, EditorTimelineView timelineView) {
        // n offsets from baseIndex, so clips land in consecutive positions in list order:
        // baseIndex 3 with two models inserts at 3 and 4.
        int n = 0;
        for (ClipModelV2 clip : clips) {
            ClipBean clipBean = EffectModelConverter.toClipInfo(clip);
            timelineView.getClipApi().insertClip(n + baseIndex, clipBean);

            // The app service is looked up through ARouter for each clip. Without it, or when it
            // forbids waves, no waveform is loaded, but the clip is still inserted.
            IAppService appService = ARouter.getInstance().navigation(IAppService.class);

            if (clipBean.clipType2 == ClipBean.ClipType2.Video && appService != null && !appService.isForbiddenWave()) {
                // The waveform request gets the model's source start, the view clip's length as an
                // int and its file path. The callback adapter ties the result to this view clip.
                int count = clip.getSrcStart();
                WaveProvider.loadWave(count, (int) clipBean.length, clipBean.filePath, new MediaCallbackAdapter(timelineView, clipBean));
            }
            n++;
        }
    }

    /**
     * Applies a map of {@code {clipUniqueId -> CrossInfo}} to the engine timeline,
     * refreshing cross-transitions between adjacent clips.
     */
    public static void applyCrossInfo(EditorTimelineView timelineView, TimelineHandle board, HashMap<String, CrossInfo> maps) {
        // A null or empty map, or a missing view or board, returns without any change.
        if (maps == null || maps.size() == 0 || timelineView == null || board == null) {
            return;
        }

        // Entries whose id has no view clip, or whose value is null, are skipped.
        for (String clipId : maps.keySet()) {
            ClipBean clip = timelineView.getClipApi().getClip(clipId);
            CrossInfo crossInfo = maps.get(clipId);
            if (clip == null || crossInfo == null) {
                continue;
            }

            // The engine's left and right durations are passed as the lengths on each side.
            // hasCross is false both for an empty path and for the single asset path compared
            // here.
            long lastDuration = crossInfo.engineLeftDuration;
            long nextDuration = crossInfo.engineRightDuration;
            boolean hasCross = !TextUtils.isEmpty(crossInfo.crossPath)
                    && !crossInfo.crossPath.equals("assets_android://teldedex/transition/0300000000000000.xyt");

            timelineView.getClipApi().setCrossInfo(clip, lastDuration, nextDuration, hasCross);
        }
    }

    private static void restoreClip(ClipModelV2 clip, EditorTimelineView timelineView) {
        // Converts the model and hands it to the view as its end clip.
        ClipBean clipBean = EffectModelConverter.toClipInfo(clip);
        timelineView.getClipApi().setEndClip(clipBean);
    }
}
