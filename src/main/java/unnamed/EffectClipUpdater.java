/*
 * Applies a drag or trim of an effect clip on the timeline and mirrors the new range into the
 * project's effect model. The timeline range is updated first, and the model is only rebuilt once
 * recognizeState is End. The model is then reinserted into its layer and its keyframes are trimmed
 * or shifted according to keyframeMode. Finally a TextAnimOperate is registered with the project
 * as a state listener. A null return means no model was updated: the edit was refused or clamped,
 * recognition has not ended, or no model was found.
 */
package unnamed;

import com.selvanex.mobile.engine.entity.VeRange;
import com.selvanex.mobile.engine.model.EffectDataModel;
import com.selvanex.mobile.engine.model.effect.EffectKeyFrameRange;
import com.selvanex.mobile.engine.model.effect.utils.EffectRangeUtils;
import com.selvanex.mobile.engine.project.ProjectHandle;

import java.util.ArrayList;
import java.util.List;

public final class EffectClipUpdater {

    /**
     * keyframeMode is compared with KeyframeKind ordinals, oldTime is the clip's start before the
     * edit, and effectDataModel2 is an optional model that is reused when its uniqueId matches the
     * clip.
     */
    public static EffectDataModel updateEffectClip(int oldTime, EffectClip effectClip, long newStartTime, long newDuration, int currentEffectLayer, RecognizeState recognizeState, int keyframeMode, ProjectHandle projectHandle, TimelineApi timelineApi, EffectDataModel effectDataModel, EffectDataModel effectDataModel2) {
        // refuse to shrink a clip below 500 ms
        if (newDuration < 500L && effectClip.length > newDuration) {
            // An 800 ms clip cut to 400 ms is rejected here. A 300 ms clip grown to 400 ms passes,
            // because it is not shrinking.
            return null;
        }
        // a pip video is not stretched past the length of its source
        if (effectClip.kind == EffectClip.EffectKind.Video_pip && keyframeMode != KeyframeMode.KeyframeKind.MOVE.ordinal()
                && effectDataModel2 != null && effectDataModel2.getSrcRange().getmTimeLength() < newDuration) {
            // The clamp keeps the current position and uses the source length, and the method
            // returns without touching the model. MOVE edits skip this clamp.
            timelineApi.getClipOperator().updateRange(effectClip, effectClip.position, effectDataModel2.getSrcRange().getmTimeLength(), currentEffectLayer);
            return null;
        }
        timelineApi.getClipOperator().updateRange(effectClip, newStartTime, newDuration, currentEffectLayer);
        // The timeline range has already changed at this point, even when the model update is
        // skipped.
        if (recognizeState != RecognizeState.End) {
            return null;
        }
        // Stays -1 for kinds outside the listed ones, and -1 is then passed to the lookups as is.
        int groupType = -1;
        if (effectClip.kind == EffectClip.EffectKind.Sticker || effectClip.kind == EffectClip.EffectKind.Giltch) {
            groupType = 8;
        } else if (effectClip.kind == EffectClip.EffectKind.Subtitle) {
            groupType = 3;
        } else if (effectClip.kind == EffectClip.EffectKind.Pic_pip || effectClip.kind == EffectClip.EffectKind.Video_pip || effectClip.kind == EffectClip.EffectKind.Gif_pip) {
            groupType = 20;
        } else if (effectClip.kind == EffectClip.EffectKind.SpecialSticker) {
            groupType = 6;
        } else if (effectClip.kind == EffectClip.EffectKind.Mosaic) {
            groupType = 40;
        }
        EffectDataModel effectDataModel3 = null;
        try {
            // A matching effectDataModel2 is used directly rather than cloned, so the edits below
            // apply to the caller's object. Otherwise the effect is looked up twice, and the
            // clone() of the second result is used.
            effectDataModel3 = effectDataModel2 != null && effectDataModel2.getUniqueId().equals(effectClip.uniqueId) ? effectDataModel2 : projectHandle.getEffectApi().findEffect(effectClip.uniqueId, groupType) == null ? null : projectHandle.getEffectApi().findEffect(effectClip.uniqueId, groupType).clone();
        } catch (CloneNotSupportedException e2) {
            e2.printStackTrace();
        }
        if (effectDataModel3 == null) {
            return null;
        }
        VeRange destRange = effectDataModel3.getDestRange();
        // The long times are cast to int for the model's range.
        destRange.setmPosition((int) newStartTime);
        destRange.setmTimeLength((int) newDuration);
        // The layer list is fetched by the key LAYER_ID_INIT plus the current layer, so layer 2
        // reads the key LAYER_ID_INIT + 2.
        EffectRangeUtils.dragInsertEffectDataModel(projectHandle.getEffectApi().getLayerEffects().get(EffectRangeUtils.LAYER_ID_INIT + currentEffectLayer), effectDataModel3, currentEffectLayer, EffectRangeUtils.getLayerIdInit(false));
        // The index is looked up after the model has been reinserted.
        int indexByUniqueId = projectHandle.getEffectApi().findEffectIndex(effectClip.uniqueId, groupType);
        if (effectDataModel3 != null && effectDataModel3.keyFrameRanges != null && effectDataModel3.keyFrameRanges.size() != 0) {
            if (keyframeMode == KeyframeMode.KeyframeKind.TRIM_START.ordinal() || keyframeMode == KeyframeMode.KeyframeKind.TRIM_END.ordinal()) {
                // Outside keyframes are collected first and removed afterwards, because removing
                // them inside the for-each loop would break the iteration. The kept window is
                // inclusive: with position 1000 and length 2000, a keyframe at 3000 stays and one
                // at 3001 is dropped.
                ArrayList arrayList = new ArrayList();
                for (EffectKeyFrameRange effectKeyFrameRange : effectDataModel3.keyFrameRanges) {
                    if (effectKeyFrameRange != null && (effectKeyFrameRange.curTime < effectDataModel3.getDestRange().getmPosition() || effectKeyFrameRange.curTime > effectDataModel3.getDestRange().getmPosition() + effectDataModel3.getDestRange().getmTimeLength())) {
                        arrayList.add(effectKeyFrameRange);
                    }
                }
                if (arrayList.size() > 0) {
                    effectDataModel3.keyFrameRanges.removeAll(arrayList);
                }
            } else if (keyframeMode == KeyframeMode.KeyframeKind.MOVE.ordinal()) {
                // The shift is the move delta. A start moved from 1000 to 1500 adds 500 to every
                // keyframe time and every change-info time.
                int i = ((int) newStartTime) - oldTime;
                if (i != 0) {
                    for (EffectKeyFrameRange effectKeyFrameRange : effectDataModel3.keyFrameRanges) {
                        if (effectKeyFrameRange != null) {
                            effectKeyFrameRange.curTime += i;
                        }
                    }
                    List<EffectChangeInfo> list = effectClip.changeInfos;
                    if (list != null) {
                        long j = i;
                        // a missing entry stops the shift and skips the timeline update
                        boolean complete = true;
                        for (EffectChangeInfo effectChangeInfo : list) {
                            if (effectChangeInfo == null) {
                                complete = false;
                                break;
                            }
                            effectChangeInfo.time += j;
                        }
                        if (complete) {
                            timelineApi.getClipOperator().updateChangeInfos(effectClip, list);
                        }
                    }
                }
            }
        }
        // The listener receives the index found after reinsertion, the updated model and the
        // caller's first model.
        projectHandle.addStateListener(new TextAnimOperate(indexByUniqueId, effectDataModel3, effectDataModel));
        return effectDataModel3;
    }
}
