/*
 * Moves one edge of an effect's destination range on the timeline, either to a clip boundary or to
 * the playhead. handleTrimAction picks the start or end edge and stores the choice in
 * clip.trimMode. It then registers two TrimBarView callbacks that call trimEffect with trim type 1
 * (start to a clip start), 2 (end to a clip end) or 3 (edge to the playhead). trimEffect works out
 * the new range, caps it through clampRange and writes it into the model. It then hands the
 * project an operation holding the model before and after, seeks to the moved edge, and refreshes
 * which bar buttons are enabled.
 */
package unnamed;

import android.content.Context;
import android.widget.Toast;

import com.selvanex.teldedex.editorx.widget.trimBar.TrimBarView;
import com.selvanex.mobile.engine.entity.VeRange;
import com.selvanex.mobile.engine.model.ClipModelV2;
import com.selvanex.mobile.engine.model.EffectDataModel;
import com.selvanex.mobile.engine.model.effect.utils.EffectRangeUtils;
import com.selvanex.mobile.engine.project.ProjectHandle;
import com.selvanex.mobile.engine.project.clip.TimelineHandle;
import com.selvanex.mobile.engine.project.effect.ClipHandle;
import com.selvanex.mobile.engine.project.player.ResourceHandle;
import com.selvanex.mobile.engine.project.storyboard.EffectHandle;
import com.selvanex.mobile.engine.project.storyboard.ProjectClipState;
import com.selvanex.mobile.engine.work.ClipModifyResult;

import java.util.List;

public final class EffectTrimHelper {

    public static final EffectTrimHelper INSTANCE = new EffectTrimHelper();

    private EffectTrimHelper() {
    }


    /**
     * Returns without changes for an unknown trimType, or when the chosen edge would not move.
     * Each call reads the model's current destination range, so repeated calls step further from
     * where the last one left the edge.
     */
    public static final void trimEffect(final int index, final ProjectHandle projectHandle, EffectDataModel model, boolean isStart, String kindLabel, final TrimBarView trimBarView, EffectClip effectClip, int trimType, TimelineApi iTimelineApi) {
        ClipHandle clipHandle = projectHandle.getClipHandle();
        List<EffectDataModel> allEffects = clipHandle.getAllEffects();
        EffectHandle effectHandle = projectHandle.getEffectHandle();
        // veRangeEffect acts as the outer bound: every branch below takes whichever is nearer, the
        // requested point or this range's matching edge.
        VeRange veRangeEffect = EffectRangeUtils.getNewRange(model, allEffects, effectHandle.getDuration());
        EffectDataModel modelBefore = null;
        try {
            // This copy is the state before the trim, passed to the operation at the end. If
            // cloning fails, modelBefore stays null and the trim still goes ahead.
            modelBefore = model.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        ResourceHandle.PlayerControl playerControl = projectHandle.getResourceHandle().getPlayerControl();
        int currentTime = playerControl.getCurrentPlayerTime();
        VeRange veRangeOld = model.getDestRange();
        List<ClipModelV2> clipList = projectHandle.getTimeline().getClipList();
        ClipModelV2 findClipAt = findClipAt(projectHandle, veRangeOld.getmPosition());
        int indexOf = clipList.indexOf(findClipAt);
        // The target start is the containing clip's position minus one. For example, clips at
        // positions 1001 and 3001 with the effect starting at 3000 give 3000 here.
        int startPosition = projectHandle.getTimeline().getClipPosition(findClipAt != null ? findClipAt.getUniqueId() : null) - 1;
        // If the effect already starts at that point, step back to the previous clip. In the
        // example, the target becomes 1000, so repeated start trims move back one clip at a time.
        if (veRangeOld.getmPosition() == startPosition) {
            if (indexOf > 0) {
                ClipModelV2 previousClip = clipList.get(indexOf - 1);
                startPosition = projectHandle.getTimeline().getClipPosition(previousClip != null ? previousClip.getUniqueId() : null) - 1;
            }
        }
        // The target end is chosen the same way: the containing clip's end minus one. If the
        // effect already ends there, the next clip's end is used, unless this is the last clip.
        int endIndex = clipList.indexOf(findClipAt(projectHandle, veRangeOld.getEndPosition()));
        int endPosition = projectHandle.getTimeline().getClipEnd(endIndex) - 1;
        if (veRangeOld.getEndPosition() == endPosition && endIndex < clipList.size() - 1) {
            endPosition = projectHandle.getTimeline().getClipEnd(endIndex + 1) - 1;
        }
        VeRange veRange = new VeRange();
        veRange.setmPosition(startPosition);
        // Both ends are inclusive, so the length is end - start + 1.
        veRange.setmTimeLength((endPosition - veRange.getmPosition()) + 1);
        VeRange clampedRange;
        if (trimType != 1) {
            if (trimType != 2) {
                if (trimType != 3) {
                    return;
                }
                if (isStart) {
                    VeRange newRange;
                    // Type 3 on the start edge: the new start is the playhead, but no earlier than
                    // the bound's start, and the old end stays. Effect 2000..5999, bound starting
                    // at 1000, playhead at 500 gives start 1000 and length 5000.
                    if (currentTime < veRangeEffect.getmPosition()) {
                        newRange = new VeRange(veRangeEffect.getmPosition(), (veRangeOld.getEndPosition() - veRangeEffect.getmPosition()) + 1);
                    } else {
                        newRange = new VeRange(currentTime, (veRangeOld.getEndPosition() - currentTime) + 1);
                    }
                    // Enforces a minimum length of 500 while keeping the end fixed. A range of
                    // length 300 ending at 5999 becomes start 5500 with length 500.
                    if (newRange.getmTimeLength() < 500) {
                        newRange.setmPosition(newRange.getEndPosition() - 500 + 1);
                        newRange.setmTimeLength(500);
                    }
                    // Returning here skips the stats, the operation and the seek, since nothing
                    // changed.
                    if (newRange.getmPosition() == veRangeOld.getmPosition()) {
                        return;
                    }
                    clampedRange = clampRange(true, newRange, model);
                    model.setDestRange(clampedRange);
                    // Shows the toast when the playhead lay before the bound, that is, when the
                    // start could not reach the requested point.
                    if (veRangeEffect.getmPosition() > currentTime) {
                        showSeekError();
                    }
                } else {
                    VeRange newRange;
                    // Type 3 on the end edge: the new end is the playhead, but no later than the
                    // bound's end, and the start stays.
                    if (currentTime < veRangeEffect.getEndPosition()) {
                        newRange = new VeRange(veRangeOld.getmPosition(), (currentTime - veRangeOld.getmPosition()) + 1);
                    } else {
                        newRange = new VeRange(veRangeOld.getmPosition(), (veRangeEffect.getEndPosition() - veRangeOld.getmPosition()) + 1);
                    }
                    // Here the minimum length of 500 is met by pushing the end out; the start is
                    // set to its own value, so it stays where it was.
                    if (newRange.getmTimeLength() < 500) {
                        newRange.setmPosition(newRange.getmPosition());
                        newRange.setmTimeLength(500);
                    }
                    if (newRange.getEndPosition() == veRangeOld.getEndPosition()) {
                        return;
                    }
                    clampedRange = clampRange(false, newRange, model);
                    model.setDestRange(clampedRange);
                    if (veRangeEffect.getEndPosition() < currentTime) {
                        showSeekError();
                    }
                }
            } else {
                // Type 2: the end moves to the target clip end, or to the bound's end if that
                // comes first. Types 1 and 2 do not apply the 500 minimum.
                VeRange newRange;
                if (veRange.getEndPosition() < veRangeEffect.getEndPosition()) {
                    newRange = new VeRange(veRangeOld.getmPosition(), (veRange.getEndPosition() - veRangeOld.getmPosition()) + 1);
                } else {
                    newRange = new VeRange(veRangeOld.getmPosition(), (veRangeEffect.getEndPosition() - veRangeOld.getmPosition()) + 1);
                }

                if (newRange.getEndPosition() == veRangeOld.getEndPosition()) {
                    return;
                }

                clampedRange = clampRange(false, newRange, model);
                model.setDestRange(clampedRange);
                if (veRangeEffect.getEndPosition() < veRange.getEndPosition()) {
                    showSeekError();
                }
            }
        } else {
            // Type 1: the start moves to the target clip start, but not before the bound's start.
            VeRange newRange;
            if (veRange.getmPosition() < veRangeEffect.getmPosition()) {
                newRange = new VeRange(veRangeEffect.getmPosition(), (veRangeOld.getEndPosition() - veRangeEffect.getmPosition()) + 1);
            } else {
                newRange = new VeRange(veRange.getmPosition(), (veRangeOld.getEndPosition() - veRange.getmPosition()) + 1);
            }
            if (newRange.getmPosition() == veRangeOld.getmPosition()) {
                return;
            }
            clampedRange = clampRange(true, newRange, model);
            model.setDestRange(clampedRange);
            if (veRangeEffect.getmPosition() > veRange.getmPosition()) {
                showSeekError();
            }
        }
        // Only types 1 to 3 get this far, and each maps to its own stats label.
        String trimPointLabel = trimType != 1 ? trimType != 2 ? trimType != 3 ? "" : "指针位置" : "片段末尾" : "片段开头";
        if (isStart) {
            EffectStatsRecorder.recordPopRight2(trimPointLabel, kindLabel);
        } else {
            EffectStatsRecorder.recordPopRight3(trimPointLabel, kindLabel);
        }
        // The operation carries the effect index, the trimmed model and the copy taken before the
        // trim.
        projectHandle.setEventListener((ClipModifyResult) new TextAnimOperate(index, model, modelBefore));
        // Seeks to the edge that moved, after clampRange has had its say, so the preview sits on
        // the new boundary.
        iTimelineApi.seekTo(isStart ? clampedRange.getmPosition() : clampedRange.getEndPosition(), ResourceHandle.PlayerControl.SeekMode.TIME_LINE);
        // The playhead now sits on the edge just moved. The cursor button is switched off
        // directly, and the refresh below is told not to turn it back on.
        trimBarView.setCursorBtnEnable(false);
        updateEnableState(effectClip, projectHandle, trimBarView, model, iTimelineApi, false);
    }

    /**
     * Returns silently if any handle is null. Otherwise it sets clip.trimMode to 1 (start) or 2
     * (end), so that updateEnableState and refreshCursorButtons know which edge the bar controls.
     */
    public static void handleTrimAction(final int index, final ProjectHandle projectHandle, final EffectDataModel model, final EffectClip clip, final TrimBarView trimBarView, final TimelineApi iTimelineApi, boolean useClipMode, int side) {
        boolean trimStart;
        if (projectHandle == null || model == null || clip == null || trimBarView == null || iTimelineApi == null) {
            return;
        }
        int currentTime = (int) iTimelineApi.getCurrentTime();
        VeRange destRange = model.getDestRange();
        if (useClipMode) {
            int trimMode = clip.trimMode;
            // In clip mode, trimMode 1 means start and 2 means end; any other value falls back to
            // the playhead's half. For a range at 1000 of length 4000 the midpoint is 3000:
            // playhead 2999 picks the start, 3000 picks the end.
            if (trimMode != 1 && (trimMode == 2 || currentTime >= (destRange.getmTimeLength() / 2) + destRange.getmPosition())) {
                trimStart = false;
            } else {
                trimStart = true;
            }
        } else {
            // 未指定方向时按指针位于片段前半段还是后半段决定
            int sideType = side != 0 ? ClipSwitchMaps.trimSideMapping[side - 1] : 0;
            if (sideType == 1) {
                trimStart = true;
            } else if (sideType == 2) {
                trimStart = false;
            } else {
                trimStart = currentTime < (destRange.getmTimeLength() / 2) + destRange.getmPosition();
            }
        }
        // Effect kinds not listed here get an empty label.
        final String effectLabel = clip.kind == EffectClip.EffectKind.Sticker ? "贴纸" : clip.kind == EffectClip.EffectKind.Subtitle ? "文字" : clip.kind == EffectClip.EffectKind.SpecialSticker ? "特效" : clip.kind == EffectClip.EffectKind.Mosaic ? "马赛克" : (clip.kind == EffectClip.EffectKind.Pic_pip || clip.kind == EffectClip.EffectKind.Video_pip) ? "画中画" : "";
        // Side stats are recorded only when the side came from the side argument or the playhead,
        // not from clip mode.
        if (!useClipMode) {
            if (trimStart) {
                EffectStatsRecorder.recordEffectLeft2(effectLabel);
            } else {
                EffectStatsRecorder.recordEffectRight2(effectLabel);
            }
        }

        if (trimStart) {
            clip.trimMode = 1;
            // Passing the updated clip lets the timeline popup show the new trim mode.
            iTimelineApi.getSuperTimeLine().getPopApi().updatePop(clip);
            final boolean trimFromStart = trimStart;
            // These callbacks capture the arguments given here, so later taps on the bar act on
            // the same model and handles.
            final class ApplyStartAction extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {
                @Override
                public final Object invoke() {
                    EffectTrimHelper instance = EffectTrimHelper.INSTANCE;
                    EffectTrimHelper.trimEffect(index, projectHandle, model, trimFromStart, effectLabel, trimBarView, clip, 1, iTimelineApi);
                    return kotlin.Unit.INSTANCE;
                }

                ApplyStartAction() {
                    super(0);
                }
            }
            final class UndoStartAction extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {
                @Override
                public final Object invoke() {
                    EffectTrimHelper instance = EffectTrimHelper.INSTANCE;
                    EffectTrimHelper.trimEffect(index, projectHandle, model, trimFromStart, effectLabel, trimBarView, clip, 3, iTimelineApi);
                    return kotlin.Unit.INSTANCE;
                }

                UndoStartAction() {
                    super(0);
                }
            }
            // In mode 0 the first callback trims the start to a clip start (type 1) and the second
            // trims it to the playhead (type 3).
            trimBarView.setMode(0, (kotlin.jvm.functions.Function0) new ApplyStartAction(), (kotlin.jvm.functions.Function0) new UndoStartAction());
        } else {
            clip.trimMode = 2;
            iTimelineApi.getSuperTimeLine().getPopApi().updatePop(clip);
            final boolean trimFromStart = trimStart;
            final class UndoAction extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {
                @Override
                public final Object invoke() {
                    EffectTrimHelper instance = EffectTrimHelper.INSTANCE;
                    EffectTrimHelper.trimEffect(index, projectHandle, model, trimFromStart, effectLabel, trimBarView, clip, 3, iTimelineApi);
                    return kotlin.Unit.INSTANCE;
                }

                UndoAction() {
                    super(0);
                }
            }
            final class ApplyAction extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {
                @Override
                public final Object invoke() {
                    EffectTrimHelper instance = EffectTrimHelper.INSTANCE;
                    EffectTrimHelper.trimEffect(index, projectHandle, model, trimFromStart, effectLabel, trimBarView, clip, 2, iTimelineApi);
                    return kotlin.Unit.INSTANCE;
                }

                ApplyAction() {
                    super(0);
                }
            }
            // In mode 1 the first callback trims the end to the playhead (type 3) and the second
            // trims it to a clip end (type 2).
            trimBarView.setMode(1, (kotlin.jvm.functions.Function0) new UndoAction(), (kotlin.jvm.functions.Function0) new ApplyAction());
        }
        updateEnableState(clip, projectHandle, trimBarView, model, iTimelineApi, true);
    }

    /**
     * Only effects with groupId 20 and fileType 1 are capped, and only when the new length is
     * longer than the source range. The length is then cut to the source length, keeping the edge
     * that did not move. Old end 9999 with source length 3000 and alignEnd true gives start 7000.
     * Every other case gets the range back unchanged.
     */
    private static VeRange clampRange(boolean alignEnd, VeRange veRange, EffectDataModel effectModel) {
        VeRange cappedRange;
        VeRange veRangeSrc = effectModel.getSrcRange();
        VeRange veRangeOld = effectModel.getDestRange();
        if (effectModel.groupId == 20 && effectModel.fileType == 1 && veRange.getmTimeLength() > veRangeSrc.getmTimeLength()) {
            if (alignEnd) {
                cappedRange = new VeRange((veRangeOld.getEndPosition() - veRangeSrc.getmTimeLength()) + 1, veRangeSrc.getmTimeLength());
            } else {
                cappedRange = new VeRange(veRangeOld.getmPosition(), veRangeSrc.getmTimeLength());
            }
        } else {
            return veRange;
        }
        return cappedRange;
    }

    /**
     * If the timeline reports a theme start or theme end clip at that time, the theme's own clip
     * object is returned; otherwise the result is the timeline's clip at that time.
     */
    private static ClipModelV2 findClipAt(ProjectHandle projectHandle, int position) {
        TimelineHandle timeline = projectHandle.getTimeline();
        long time = position;
        ClipModelV2.ClipType clipType = timeline.getClipInfoAt(time).mClipType;
        if (clipType != null) {
            switch (clipType) {
                case THEME_START: {
                    EffectHandle effectHandle = projectHandle.getEffectHandle();
                    ProjectClipState themeApi = effectHandle.getThemeApi();
                    return themeApi.getThemeStartClip();
                }
                case THEME_END: {
                    EffectHandle effectHandle = projectHandle.getEffectHandle();
                    ProjectClipState themeApi = effectHandle.getThemeApi();
                    return themeApi.getThemeEndClip();
                }
                default:
                    break;
            }
        }
        return projectHandle.getTimeline().getClipAt(time);
    }

    private static void showSeekError() {
        AppContextProvider appContextProvider = AppContextProvider.getIns();
        Context context = appContextProvider.getApplicationContext();
        // Uses the application context, so the toast does not depend on any view still being
        // attached. Duration 0 is Toast.LENGTH_SHORT.
        Toast.makeText(context, context.getString(R.string.xiaoying_str_template_seek_error_tips), 0).show();
    }


    /**
     * Returns without change for null arguments or trimMode 3. For range 1000..4999 in mode 1,
     * playhead 500 enables the button (trimEffect then limits it to the bound), while 1000 and
     * 5000 disable it.
     */
    public static void refreshCursorButtons(
            EffectClip effectClip,
            TrimBarView trimBarView,
            EffectDataModel effectDataModel,
            TimelineApi iTimelineApi) {
        if (effectClip == null || trimBarView == null || effectDataModel == null || iTimelineApi == null) {
            return;
        }
        if (effectClip.trimMode == 3) {
            return;
        }

        int time = (int) iTimelineApi.getCurrentTime();
        VeRange veRange = effectDataModel.getDestRange();
        boolean cursorBtnEnable;
        if (effectClip.trimMode == 1) {
            if (time > veRange.getEndPosition() || time == veRange.getmPosition()) {
                cursorBtnEnable = false;

            } else {
                cursorBtnEnable = true;
            }
        } else {
            // Any mode other than 1 is treated as end trimming: the playhead must be at or after
            // the start, and neither on the end nor at the timeline's total max time.
            cursorBtnEnable = time >= veRange.getmPosition() && time != veRange.getEndPosition() && time != iTimelineApi.getSuperTimeLine().getTotalMaxTime();
        }
        trimBarView.setCursorBtnEnable(cursorBtnEnable);
    }

    /**
     * Skips trimMode 3. The refreshCursor flag decides whether the cursor button is checked again
     * afterwards.
     */
    private static void updateEnableState(EffectClip effectClip, ProjectHandle projectHandle, TrimBarView trimBarView, EffectDataModel effectDataModel, TimelineApi iTimelineApi, boolean refreshCursor) {
        if (effectClip.trimMode == 3) {
            return;
        }

        VeRange veRange = effectDataModel.getDestRange();
        ClipModelV2 findClipAt = findClipAt(projectHandle, veRange.getmPosition());
        int clipPosition = projectHandle.getTimeline().getClipPosition(findClipAt != null ? findClipAt.getUniqueId() : null);
        if (effectClip.trimMode == 1) {
            // The left button is disabled only when the effect starts at time 0 and that also
            // equals the containing clip's position minus one.
            if (clipPosition - 1 == veRange.getmPosition() && veRange.getmPosition() == 0) {
                trimBarView.setLeftEnable(false);
            } else {
                trimBarView.setLeftEnable(true);
            }
        } else {
            TimelineHandle timeline = projectHandle.getTimeline();
            List<ClipModelV2> vidList = timeline.getClipList();
            // The end uses getClipAt directly, not findClipAt. The right button is disabled only
            // when the effect ends on the last clip's end minus one.
            int clipIndex = vidList.indexOf(projectHandle.getTimeline().getClipAt((long) veRange.getEndPosition()));
            if (projectHandle.getTimeline().getClipEnd(clipIndex) - 1 == veRange.getEndPosition() && clipIndex == vidList.size() - 1) {
                trimBarView.setRightEnable(false);
            } else {
                trimBarView.setRightEnable(true);
            }
        }
        if (refreshCursor) {
            refreshCursorButtons(effectClip, trimBarView, effectDataModel, iTimelineApi);
        }
    }
}
