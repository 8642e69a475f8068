/*
 * Builds and shows a three-item popup that moves one edge of an effect's destination range to a
 * new place: the edge of the whole video, the edge of the clip span under the effect, or the
 * player position. showSeekPanel creates the ActionPopupView and fills it from buildSeekOptions.
 * Each item's listener gets the limiting range from EffectRangeUtils.getNewRange and snapshots the
 * model by clone. It then computes the new destRange, passes it through adjustRangeForAnimPip,
 * writes it to the model and executes a TextAnimOperate that carries both the changed and the old
 * model. The left flag decides whether the start edge or the end edge moves.
 */
package unnamed;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.Toast;

import com.selvanex.mobile.engine.entity.VeRange;
import com.selvanex.mobile.engine.model.ClipModelV2;
import com.selvanex.mobile.engine.model.EffectDataModel;
import com.selvanex.mobile.engine.model.clip.ClipPosition;
import com.selvanex.mobile.engine.model.effect.utils.EffectRangeUtils;
import com.selvanex.mobile.engine.project.ProjectHandle;

import java.util.ArrayList;
import java.util.List;

public final class TrimSeekOptions {
    /**
     * isStart picks the edge to move, and canStart, canEnd and canPosition enable items 1, 2 and
     * 3. requestCode and eventId are passed on to the operation and the stats calls. Items are
     * added in id order.
     */
    private static List<ClipInfo> buildSeekOptions(int requestCode, final ProjectHandle projectHandle, final EffectDataModel effectModel, boolean isStart, boolean canStart, boolean canEnd, boolean canPosition, final String eventId) {
        final Context mContext = AppContextProvider.getInstance().getApplicationContext();
        // A final copy of isStart that the anonymous listeners below read.
        final boolean isStartF = isStart;
        List<ClipInfo> infos = new ArrayList<>();
        ClipInfo videoClip = new ClipInfo();
        videoClip.id = 1;
        videoClip.title = mContext.getString(isStart ? R.string.xiaoying_str_editor_seek_video_begin : R.string.xiaoying_str_editor_seek_video_end);
        videoClip.iconRes = isStart ? R.drawable.editorx_ico_trim_item_video_start : R.drawable.editorx_ico_trim_item_video_end;
        videoClip.enabled = canStart;
        videoClip.listener = new ActionPopupView.OnActionListener() {
            @Override
            public void onAction() {
                // newRange is used as the limit for every move in this item; it is derived from
                // the model, the clip handle's range and the effect handle's duration.
                VeRange newRange = EffectRangeUtils.getNewRange(effectModel, projectHandle.getClipHandle().getRange(), projectHandle.getEffectHandle().getDuration());
                //保存将要执行修改的effectModel数据
                EffectDataModel oldEffectModel = null;
                // The clone is the pre-change snapshot handed to TextAnimOperate. If cloning
                // throws, oldEffectModel stays null and the operation still runs.
                try {
                    oldEffectModel = effectModel.clone();
                } catch (CloneNotSupportedException e) {
                    e.printStackTrace();
                }
                VeRange destRange = effectModel.getDestRange();
                // The start edge moves to newRange's start while the end stays fixed. For example,
                // destRange 3000+2000 (ending at 5000) with newRange starting at 1000 gives
                // 1000+4000.
                if (isStartF) {
                    //延长视频片段 1）修改 destRange;
                    //设置新的副本,原始副本不动
                    VeRange newDestRange = new VeRange(newRange.getmPosition(), destRange.getmPosition() + destRange.getmTimeLength() - newRange.getmPosition());
                    //没有改变，直接返回
                    if (newDestRange.getmPosition() == destRange.getmPosition()) {
                        // Returning here skips both the operation and the stats call, and the
                        // model is unchanged because setDestRange has not run yet.
                        return;
                    }
                    newDestRange = adjustRangeForAnimPip(true, newDestRange, effectModel);
                    effectModel.setDestRange(newDestRange);
                    // A positive newRange start means the start could not be moved all the way to
                    // 0, so a toast is shown.
                    if (newRange.getmPosition()>0){
                        showSeekErrorTip();
                    }
                    EffectStatsRecorder.recordPopRight2("视频开头",eventId);
                } else {
                    // The end edge moves to newRange's end while the start stays fixed. For
                    // example, destRange 1000+2000 with newRange 0+6000 gives 1000+5000.
                    VeRange newDestRange = new VeRange(destRange.getmPosition(),
                            newRange.getmPosition() + newRange.getmTimeLength() - destRange.getmPosition());
                    if (newDestRange.getmPosition() + newDestRange.getmTimeLength() == (destRange.getmPosition() + destRange.getmTimeLength())) {
                        return;
                    }
                    newDestRange = adjustRangeForAnimPip(false, newDestRange, effectModel);
                    effectModel.setDestRange(newDestRange);
                    // The same toast is shown when newRange ends before the total duration,
                    // meaning the end fell short of the video's end.
                    if (newRange.getmPosition() + newRange.getmTimeLength()<projectHandle.getEffectHandle().getDuration()){
                        showSeekErrorTip();
                    }
                    EffectStatsRecorder.recordPopRight3("视频末尾",eventId);
                }

                // By this point the model has already been changed in place; the operation
                // receives both it and the earlier snapshot.
                TextAnimOperate operate = new TextAnimOperate(requestCode, effectModel, oldEffectModel);
                projectHandle.execute(operate);

            }
        };
        infos.add(videoClip);
        ClipInfo hotPathClip = new ClipInfo();
        hotPathClip.id = 2;
        hotPathClip.title = mContext.getString(isStart ? R.string.xiaoying_str_editor_seek_clip_begin : R.string.xiaoying_str_editor_seek_clip_end);
        hotPathClip.iconRes = isStart ? R.drawable.editorx_ico_trim_item_clip_start : R.drawable.editorx_ico_trim_item_clip_end;
        hotPathClip.enabled = canEnd;
        hotPathClip.listener = new ActionPopupView.OnActionListener() {

            @Override
            public void onAction() {
                VeRange newRange = EffectRangeUtils.getNewRange(effectModel, projectHandle.getClipHandle().getRange(), projectHandle.getEffectHandle().getDuration());

                //保存将要执行修改的effectModel数据
                EffectDataModel oldEffectModel = null;
                try {
                    oldEffectModel = effectModel.clone();
                } catch (CloneNotSupportedException e) {
                    e.printStackTrace();
                }
                VeRange destRange = effectModel.getDestRange();

                //找到当前位置关联的热点路径
                //热点路径的起始位置
                //热点路径的结束位置
                ClipPosition clipPosition = projectHandle.getTimeline().getClipPosition(destRange.getmPosition());
                // The end lookup uses one unit before destRange's end, so an effect ending exactly
                // on a clip boundary maps to the clip it covers and not to the next clip.
                ClipPosition clipEndPosition = projectHandle.getTimeline().getClipPosition(destRange.getmPosition() + destRange.getmTimeLength() - 1);
                //构造当前位置关联的热点路径
                VeRange hotPathRange = new VeRange();
                ClipModelV2 hotPathStartClip = null;
                // The starting clip is the theme's start or end clip when the effect begins on one
                // of them; otherwise it is the timeline clip at the effect's start.
                if (clipPosition.mClipType == ClipModelV2.ClipType.THEME_START) {
                    hotPathStartClip = projectHandle.getEffectHandle().getThemeHolder().getThemeStartClip();
                } else if (clipPosition.mClipType == ClipModelV2.ClipType.THEME_END) {
                    hotPathStartClip = projectHandle.getEffectHandle().getThemeHolder().getThemeEndClip();
                } else {
                    hotPathStartClip = projectHandle.getTimeline().getClipAt((long) destRange.getmPosition());
                }
                // hotPathRange runs from the start of the starting clip to the end time of the
                // clip holding the effect's end. For example, clips 0-4000 and 4000-9000 with
                // destRange 3000+2000 give 0+9000.
                hotPathRange.setmPosition(projectHandle.getTimeline().getClipStartById(hotPathStartClip.getUniqueId()));
                hotPathRange.setmTimeLength(projectHandle.getTimeline().getClipEndTime(clipEndPosition.index) - hotPathRange.getmPosition());
                if (isStartF) {
                    //延长视频片段
                    VeRange newDestRange;
                    // The new start is the later of the span's start and newRange's start, so it
                    // never goes past newRange.
                    if (hotPathRange.getmPosition() < newRange.getmPosition()) {
                        newDestRange = new VeRange(newRange.getmPosition(), destRange.getmPosition() + destRange.getmTimeLength() - newRange.getmPosition());
                    } else {
                        newDestRange = new VeRange(hotPathRange.getmPosition(), destRange.getmPosition() + destRange.getmTimeLength() - hotPathRange.getmPosition());
                    }

                    //没有改变，直接返回
                    if (newDestRange.getmPosition() == destRange.getmPosition()) {
                        return;
                    }

                    newDestRange = adjustRangeForAnimPip(true, newDestRange, effectModel);

                    effectModel.setDestRange(newDestRange);
                    // The toast shows when newRange stopped the move before the start of the clip
                    // span.
                    if (newRange.getmPosition()>hotPathRange.getmPosition()){
                        showSeekErrorTip();
                    }
                    EffectStatsRecorder.recordPopRight2("片段开头",eventId);
                } else {
                    VeRange newDestRange;
                    // The new end is the earlier of the span's end and newRange's end.
                    if (hotPathRange.getmPosition() + hotPathRange.getmTimeLength() < newRange.getmPosition() + newRange.getmTimeLength()) {
                        newDestRange = new VeRange(destRange.getmPosition(), hotPathRange.getmPosition() + hotPathRange.getmTimeLength() - destRange.getmPosition());
                    } else {
                        newDestRange = new VeRange(destRange.getmPosition(),
                                newRange.getmPosition() + newRange.getmTimeLength() - destRange.getmPosition());
                    }

                    if (newDestRange.getmPosition() + newDestRange.getmTimeLength() == (destRange.getmPosition() + destRange.getmTimeLength())) {
                        return;
                    }

                    newDestRange = adjustRangeForAnimPip(false, newDestRange, effectModel);


                    effectModel.setDestRange(newDestRange);

                    // The toast shows when newRange stopped the move before the end of the clip
                    // span.
                    if (newRange.getmPosition() + newRange.getmTimeLength()<hotPathRange.getmPosition()+hotPathRange.getmTimeLength()){
                        showSeekErrorTip();
                    }

                    EffectStatsRecorder.recordPopRight3("片段末尾",eventId);
                }

                TextAnimOperate operate = new TextAnimOperate(requestCode, effectModel, oldEffectModel);
                projectHandle.execute(operate);

            }
        };

        infos.add(hotPathClip);

        ClipInfo seekClip = new ClipInfo();
        seekClip.id = 3;
        seekClip.title = mContext.getString(R.string.xiaoying_str_editor_seek_player_seek_position);
        seekClip.iconRes = R.drawable.editorx_ico_trim_item_progress;
        seekClip.enabled = canPosition;
        seekClip.listener = new ActionPopupView.OnActionListener() {
            @Override
            public void onAction() {
                VeRange newRange = EffectRangeUtils.getNewRange(effectModel, projectHandle.getClipHandle().getRange(), projectHandle.getEffectHandle().getDuration());
                //保存将要执行修改的effectModel数据
                EffectDataModel oldEffectModel = null;
                try {
                    oldEffectModel = effectModel.clone();
                } catch (CloneNotSupportedException e) {
                    e.printStackTrace();
                }
                VeRange destRange = effectModel.getDestRange();
                //当前play的时间
                int playerPosition = projectHandle.getResourceHandle().getPlayerHandle().getCurrentPosition();
                // The start edge goes to the player position, but no earlier than newRange's
                // start, and the end stays fixed.
                if (isStartF) {
                    VeRange newDestRange;
                    //在newRange之前,停留在newRange开始位置
                    if (playerPosition < newRange.getmPosition()) {
                        //起始点  距离 destRange的结束点不变
                        newDestRange = new VeRange(newRange.getmPosition(), destRange.getmPosition() + destRange.getmTimeLength() - newRange.getmPosition());
                    } else {
                        newDestRange = new VeRange(playerPosition, destRange.getmPosition() + destRange.getmTimeLength() - playerPosition);
                    }

                    // A result shorter than 500 is widened to 500 by moving the start back from
                    // the fixed end. For example, a player at 4800 with the end at 5000 gives
                    // 4500+500.
                    if (newDestRange.getmTimeLength() < 500) {
                        newDestRange = new VeRange(newDestRange.getmPosition() + newDestRange.getmTimeLength() - 500, 500);
                    }

                    //没有改变，直接返回
                    if (newDestRange.getmPosition() == destRange.getmPosition()) {
                        return;
                    }

                    newDestRange = adjustRangeForAnimPip(true, newDestRange, effectModel);

                    effectModel.setDestRange(newDestRange);
                    // The toast shows when the player sits before newRange's start, so the start
                    // edge could not reach it.
                    if (newRange.getmPosition()>playerPosition){
                        showSeekErrorTip();
                    }
                    EffectStatsRecorder.recordPopRight2("指针位置",eventId);


                } else {
                    VeRange newDestRange;
                    // The end edge goes to the player position, capped at newRange's end. For
                    // example, with the start at 3000 and the player at 3200 the length is 200,
                    // which the floor below widens.
                    if (playerPosition < newRange.getmPosition() + newRange.getmTimeLength()) {
                        newDestRange = new VeRange(destRange.getmPosition(), playerPosition - destRange.getmPosition());
                    } else {
                        //超过结束点，摁到最大
                        newDestRange = new VeRange(destRange.getmPosition(),
                                newRange.getmPosition() + newRange.getmTimeLength() - destRange.getmPosition());
                    }

                    // In this case the 500 floor keeps the start and extends the end, so 3000+200
                    // becomes 3000+500.
                    if (newDestRange.getmTimeLength() < 500) {
                        newDestRange = new VeRange(newDestRange.getmPosition(), 500);
                    }

                    if (newDestRange.getmPosition() + newDestRange.getmTimeLength() == (destRange.getmPosition() + destRange.getmTimeLength())) {
                        return;
                    }

                    newDestRange = adjustRangeForAnimPip(false, newDestRange, effectModel);

                    effectModel.setDestRange(newDestRange);
                    // The toast shows when the player is past newRange's end, so the end edge
                    // could not reach it.
                    if (newRange.getmPosition() + newRange.getmTimeLength()<playerPosition){
                        showSeekErrorTip();
                    }
                    EffectStatsRecorder.recordPopRight3("指针位置",eventId);

                }

                TextAnimOperate operate = new TextAnimOperate(requestCode, effectModel, oldEffectModel);

                projectHandle.execute(operate);

            }
        };
        infos.add(seekClip);
        return infos;
    }

    /**
     * Uses the application context, so callers do not need to pass a Context.
     */
    static void showSeekErrorTip() {
        Context mContext = AppContextProvider.getInstance().getApplicationContext();
        Toast.makeText(mContext, mContext.getString(R.string.xiaoying_str_template_seek_error_tips), Toast.LENGTH_SHORT).show();
    }

    //动态画中画片段(groupId 20, fileType 1)的长度不超过源片段长度
    static VeRange adjustRangeForAnimPip(boolean isStart, VeRange range, EffectDataModel model) {
        VeRange srcRange = model.getSrcRange();
        VeRange destRange = model.getDestRange();
        // A candidate is replaced only when it is longer than srcRange. A start move keeps
        // destRange's current end and an end move keeps its current start, both with srcRange's
        // length. For example, srcRange length 3000 and destRange 2000+2000 with a start move to
        // 0+4000 gives 1000+3000.
        if (model.groupId == 20 && model.fileType == 1 && range.getmTimeLength() > srcRange.getmTimeLength()) {
            if (isStart) {
                range = new VeRange(destRange.getmPosition() + destRange.getmTimeLength() - srcRange.getmTimeLength(), srcRange.getmTimeLength());
            } else {
                range = new VeRange(destRange.getmPosition(), srcRange.getmTimeLength());
            }
        }
        return range;
    }

    /**
     * left sets the popup's gravity and side and is also passed as isStart, so a left-side panel
     * moves the effect's start edge.
     */
    public static void showSeekPanel(int reuqestCode,ProjectHandle projectHandle, EffectDataModel effectModel, ViewGroup content, float x, float y, boolean left, boolean canStart, boolean canEnd, boolean canPosition, String eventId) {
        //显示
        ActionPopupView actionPopupView = new ActionPopupView(content.getContext());
        actionPopupView.setLeftGravity(left);
        final List<ClipInfo> infos = buildSeekOptions(reuqestCode,projectHandle, effectModel, left, canStart, canEnd, canPosition, eventId);
        actionPopupView.setItems(infos);
        // The popup is added with -1, which is MATCH_PARENT, in both directions, and is positioned
        // at x, y only after it has been added.
        content.addView(actionPopupView, new ViewGroup.LayoutParams(-1, -1));
        actionPopupView.setPosition(left, x, y);
    }


}
