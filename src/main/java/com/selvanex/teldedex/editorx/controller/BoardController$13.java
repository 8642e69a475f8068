/*
 * Adapts clip-strip gestures from the editor timeline to the BoardController's project: it
 * reorders clips after a drag, deletes a clip, appends an ending clip, and forwards selection,
 * click and event callbacks to the controller's music or clip listener. onDragStart must run
 * before onDragEnd, because the swap uses the start index saved in fromIndex. Edits are not made
 * on the clip list directly; each one is sent through project.execute as a task or operation
 * object.
 */
package com.selvanex.teldedex.editorx.controller;

import android.content.Context;
import android.util.Log;

import com.selvanex.teldedex.router.user.UserServiceProxy;
import unnamed.AppContextProvider;
import com.selvanex.mobile.engine.config.EngineConfig;
import com.selvanex.mobile.engine.model.ClipModelV2;
import com.selvanex.mobile.engine.model.effect.EffectPropData;
import com.selvanex.mobile.engine.project.ProjectHandle;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import unnamed.BackgroundType;
import unnamed.ClickThrottle;
import unnamed.ClipBean;
import unnamed.ClipEndingOperation;
import unnamed.ClipEvent;
import unnamed.ClipListener2;
import unnamed.ClipRemoveTask;
import unnamed.ClipSwapTask;
import unnamed.EditorBehaviorLog;
import unnamed.R;
import unnamed.ToastUtils;
import unnamed.ToolEventReporter;
import unnamed.VipManager;

final class BoardController$13 implements ClipListener2 {
    /**
     * Index saved by onDragStart and read by onDragEnd; it keeps its previous value if a drag ends
     * without a new start.
     */
    private int fromIndex;
    private int toIndex;
    final BoardController controller;

    BoardController$13(BoardController boardController) {
        controller = boardController;
    }

    @Override
    public final void onLongPress(Context context) {
        if (controller.project != null) {
            int i = 0;
            // With more than one clip the toast explains drag reordering; with one or none it
            // shows the delete-toast message, matching onClipDelete, which refuses to remove the
            // last clip.
            if (controller.project.getTimeline().getClipList().size() > 1) {
                i = 1;
            }
            ToastUtils.show(context, context.getResources().getString(i != 0 ? R.string.xiaoying_str_long_press_drag_order : R.string.xiaoying_str_edit_clip_delete_toast));
        }
    }

    @Override
    public final void onClipSelected(ClipBean clipBean) {
        // Routes the selection by timeline mode: music and recording modes go to the music
        // listener, clip mode goes to the clip listener, and any other mode drops it.
        switch (controller.timeline.getState()) {
            case Music:
            case Music_Record:
                if (controller.musicListener() != null) {
                    controller.musicListener().onClipChanged(clipBean);
                    return;
                }
                return;
            case Clip:
                if (controller.clipListener != null) {
                    controller.clipListener.onClipSelected(clipBean);
                    return;
                }
                return;
            default:
                return;
        }
    }

    @Override
    public final void onClipEvent(ClipEvent clipEvent) {
        if (controller.clipListener != null) {
            controller.clipListener.onClipEvent(clipEvent);
        }
    }

    @Override
    public final void onDragStart(int i) {
        if (controller.project != null) {
            // Pauses playback so the player is not running while the clip order changes.
            controller.project.getResourceHandle().getPlayerApi().pause();
        }
        fromIndex = i;
    }

    @Override
    public final void onDragEnd(int i) {
        int i2 = fromIndex;
        Log.d("测试移动", i2 + "," + i);
        toIndex = i;
        // Moves the clip from the index saved at drag start to the drop index i; for example,
        // dragging from 0 to 2 passes fromIndex 0 and i 2 to ClipSwapTask.
        controller.project.execute(new ClipSwapTask(controller.project.getTimeline().getClipList(), fromIndex, i, false));
        EditorBehaviorLog.logClipSort("镜头剪辑功能");
    }

    @Override
    public final void onClickClipEnd() {
        // Returns early when ClickThrottle reports a fast click for a 1000 ms window.
        if (ClickThrottle.isFastClick(1000)) {
            return;
        }
        Log.d("BoardController", "onClickClipEnd");
        ToolEventReporter.sendToolEvent("\u6dfb\u52a0\u7247\u5c3e", "timeline");
        ProjectHandle projectHandle = controller.project;
        ClipModelV2 clipModelV2 = new ClipModelV2();
        // The ending is a still image from the engine resource directory, built with the
        // timeline's current clip background parameters.
        clipModelV2.setClipFilePath(EngineConfig.getResourceDir() + "engine/ini/videox_default_clip_end_film_pic.png");
        clipModelV2.setVideo(false);
        clipModelV2.setType(ClipModelV2.ClipType.NORMAL);
        EffectPropData[] bgParams = projectHandle.getTimeline().getClipBgParams();
        clipModelV2.setColorEffect(false);
        clipModelV2.setClipBgParamData(bgParams);
        List<ClipModelV2> clipList = controller.project.getTimeline().getClipList();
        // Only one ending is added: the method stops when the list is non-empty and its last clip
        // is already an end clip film; an empty list, or a last clip of any other kind, goes on.
        if (!(clipList.size() == 0 || !clipList.get(clipList.size() - 1).isEndClipFilm())) {
            return;
        }
        List<ClipModelV2> arrayList = new ArrayList<>();
        arrayList.add(clipModelV2);
        AppContextProvider.getApplication().getString(R.string.viva_subtitle_default_title);
        UserServiceProxy.getUserInfo();
        String title = AppContextProvider.getApplication().getString(R.string.viva_subtitle_default_title);
        // Inserting at clipList.size() places the ending after every existing clip; for example,
        // with 3 clips it goes at index 3. The same default title is passed twice, and the last
        // flag tells whether the language is Chinese.
        controller.project.execute(new ClipEndingOperation((clipList.size()), arrayList, title, title, ClickThrottle.isLanguage("zh")));
    }

    @Override
    public final void onClipClick() {
        if (controller.clipListener != null) {
            new HashMap<>();
            controller.clipListener.onClipClick();
        }
    }

    @Override
    public final void onClipDelete(ClipBean clipBean) {
        ToolEventReporter.sendToolEvent("\u5220\u9664", "timeline");
        // A project must keep at least one clip, so deleting the only clip shows a toast and
        // stops.
        if (controller.project.getTimeline().getClipList().size() == 1) {
            ToastUtils.show(controller.context, R.string.xiaoying_str_edit_clip_delete_toast, 0);
            return;
        }
        // The clip is looked up by its unique id; -1 means it is not on the timeline, and nothing
        // is removed.
        int index = controller.project.getTimeline().getClipIndex(clipBean.uniqueId);
        if (index != -1) {
            try {
                // ClipRemoveTask receives the index and a clone of the model rather than the list
                // entry itself; if cloning fails, the error is only printed and no removal
                // happens.
                ClipModelV2 clone = ((ClipModelV2) controller.project.getTimeline().getClipList().get(index)).clone();
                controller.project.execute(new ClipRemoveTask(index, clone));
                EditorBehaviorLog.logClipDelete("长按排序删除");
            } catch (CloneNotSupportedException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public final boolean isDurationLimited() {
        // The limit applies only when the user lacks the duration-limit privilege and the project
        // duration has reached 300000 in getDuration's units; with the privilege this always
        // returns false.
        return !VipManager.getInstance().hasPrivilege(BackgroundType.DURATION_LIMIT.key) && controller.project.getEffectHandle().getDuration() >= 300000;
    }
}
