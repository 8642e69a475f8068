/*
 * Handles the timeline control bar's buttons for the BoardController: the add button opens the
 * gallery to pick new clips, and the left and right buttons move the playhead to clip boundaries.
 * Left and right both map the current progress to a ClipPosition, which tells whether the playhead
 * is in the theme start, the theme end or a numbered clip, then seek the player with the TIME_LINE
 * source. The add button uses controller.lastPosition as a shared click timestamp and switches the
 * timeline into clip mode.
 */
package com.selvanex.teldedex.editorx.controller;

import androidx.fragment.app.FragmentActivity;

import com.selvanex.teldedex.router.PassThoughUrlGenerator;
import com.selvanex.teldedex.router.editor.gallery.GalleryIntentInfo;
import com.selvanex.teldedex.router.editor.gallery.GalleryRouter;
import com.selvanex.mobile.engine.model.ClipModelV2;
import com.selvanex.mobile.engine.model.clip.ClipPosition;
import com.selvanex.mobile.engine.project.ProjectHandle;
import com.selvanex.mobile.engine.project.handle.ResourceHandle;
import com.selvanex.mobile.engine.project.timeline.TimelineHandle;

import java.util.List;

import unnamed.BaseTimeline;
import unnamed.TimelineControlView;
import unnamed.EditorTimelineView;
import unnamed.ToolEventReporter;

final class TimelineControlButtonsListener implements TimelineControlView.TimelineListener {
    final BoardController controller;

    TimelineControlButtonsListener(BoardController boardController) {
        controller = boardController;
    }

    @Override
    public final void onAddClick() {
        // controller.lastPosition holds the last accepted click time, with 0 meaning none yet; a
        // click at 5600 after one at 5000 is ignored because 600 is under 1000 ms.
        if (controller.lastPosition == 0 || System.currentTimeMillis() - controller.lastPosition >= 1000) {
            ToolEventReporter.sendToolEvent("\u6dfb\u52a0\u955c\u5934", "timeline");
            boolean isMvProject = controller.project.getEffectHandle().isMvProject();
            FragmentActivity activity = controller.getHost().getActivity();
            GalleryIntentInfo.Builder builder = new GalleryIntentInfo.Builder().setSourceMode(0).setAction(2)
                    .setGalleryEnter(0).setNewPrj(false);
            builder.setMvProject(isMvProject);
            String url = PassThoughUrlGenerator.generateUrl("/gallery/entry", builder.build());
            // Launches the gallery for adding to this existing project (new project false),
            // passing whether it is an MV project and request code 24581.
            GalleryRouter.getInstance().launchActivity(activity, url, 24581, false);
            controller.timeline.setState(BaseTimeline.ClipMode.Clip);
            controller.lastPosition = System.currentTimeMillis();
            // Timeline mode and timestamp are set before the clip listener is told about the add.
            controller.clipListener.onAddClip();
        }
    }

    // seeks to the start of the current clip, or of the previous one when already at its start
    @Override
    public final void onLeftClick() {
        EditorTimelineView timelineView = controller.timeline;
        ProjectHandle projectHandle = controller.project;
        int curProgress = timelineView.getCurProgress();
        ClipPosition position = projectHandle.getTimeline().getClipPosition(curProgress);
        List<ClipModelV2> list = projectHandle.getTimeline().getClipList();
        ClipModelV2.ClipType mClipType = position.mClipType;
        ClipModelV2.ClipType type = ClipModelV2.ClipType.THEME_START;
        // Stays 0 when the playhead is in the theme start or in clip 0, so both jump to the very
        // beginning.
        long seekTarget = 0L;
        if (mClipType != type) {
            TimelineHandle timelineHandle;
            int size;
            if (position.mClipType == ClipModelV2.ClipType.THEME_END) {
                ClipModelV2 themeEndClip = projectHandle.getEffectHandle().getThemeHandle().getThemeEndClip();
                int startTime = projectHandle.getTimeline().getClipStartTime(themeEndClip.getUniqueId());
                // Inside the theme end, the first press goes to its start; a press made at that
                // start goes back to the last regular clip's start.
                if (startTime < curProgress) {
                    seekTarget = startTime;
                } else {
                    timelineHandle = projectHandle.getTimeline();
                    size = list.size();
                    size--;
                    seekTarget = timelineHandle.getClipStartTime(list.get(size).getUniqueId());
                }
            } else if (position.index.intValue() != 0) {
                int startTime = projectHandle.getTimeline().getClipStartTime(list.get(position.index).getUniqueId());
                // For example, with clip 2 starting at 4000, progress 4500 seeks to 4000 and
                // progress 4000 seeks to clip 1's start; index 0 never reaches this branch, so
                // index minus one is at least 0.
                if (startTime < curProgress) {
                    seekTarget = startTime;
                } else {
                    timelineHandle = projectHandle.getTimeline();
                    size = position.index;
                    size--;
                    seekTarget = timelineHandle.getClipStartTime(list.get(size).getUniqueId());
                }
            }
        }
        controller.project.getResourceHandle().getPlayerApi().seekTo((int) seekTarget, ResourceHandle.Player.SeekSource.TIME_LINE);
    }

    // seeks to the end of the current clip, or to the start of the next one when already at its end
    @Override
    public final void onRightClick() {
        EditorTimelineView timelineView = controller.timeline;
        ProjectHandle projectHandle = controller.project;
        int curProgress = timelineView.getCurProgress();
        List<ClipModelV2> list = projectHandle.getTimeline().getClipList();
        long seekTarget;
        // An empty clip list leaves the playhead in place by seeking to the current progress.
        if (list != null && list.size() != 0) {
            ClipPosition position = projectHandle.getTimeline().getClipPosition(curProgress);
            ClipModelV2 themeStartClip = projectHandle.getEffectHandle().getThemeHandle().getThemeStartClip();
            int clipIndex;
            if (position.mClipType == ClipModelV2.ClipType.THEME_START) {
                clipIndex = 0;
            } else {
                clipIndex = position.index;
            }
            int startTime;
            // When a theme start exists, getClipEndTime is given position.index plus one, while
            // list.get below still uses position.index unshifted.
            if (themeStartClip != null) {
                if (position.mClipType == ClipModelV2.ClipType.THEME_START) {
                    int endTime = projectHandle.getTimeline().getClipEndTime(clipIndex);
                    ClipModelV2 firstClip = list.get(0);
                    startTime = projectHandle.getTimeline().getClipStartTime(firstClip.getUniqueId());
                    int beforeEnd = endTime - 1;
                    // Inside the theme start the target is one before its end; for example, with
                    // the end at 2000, progress 500 goes to 1999 and progress 1999 goes to the
                    // first clip's start.
                    if (beforeEnd == curProgress) {
                        seekTarget = startTime;
                        controller.project.getResourceHandle().getPlayerApi().seekTo((int) seekTarget, ResourceHandle.Player.SeekSource.TIME_LINE);
                        return;
                    }
                    seekTarget = beforeEnd;
                    controller.project.getResourceHandle().getPlayerApi().seekTo((int) seekTarget, ResourceHandle.Player.SeekSource.TIME_LINE);
                    return;
                }
                clipIndex++;
            }
            ClipModelV2 themeEndClip = projectHandle.getEffectHandle().getThemeHandle().getThemeEndClip();
            // Inside the theme end, the playhead goes to the project's full duration.
            if (themeEndClip != null && position.mClipType == ClipModelV2.ClipType.THEME_END) {
                curProgress = projectHandle.getEffectHandle().getDuration();
                seekTarget = curProgress;
            } else {
                int endTime = projectHandle.getTimeline().getClipEndTime(clipIndex);
                TimelineHandle timelineHandle;
                String uniqueId;
                // The fallback after this clip is the next clip's start; failing that, the theme
                // end's start; or, for the last clip with no theme end, this clip's own end time.
                if (position.index.intValue() + 1 < list.size()) {
                    ClipModelV2 nextClip = list.get(position.index.intValue() + 1);
                    timelineHandle = projectHandle.getTimeline();
                    uniqueId = nextClip.getUniqueId();
                    startTime = timelineHandle.getClipStartTime(uniqueId);
                } else if (themeEndClip == null) {
                    startTime = endTime;
                } else {
                    timelineHandle = projectHandle.getTimeline();
                    uniqueId = themeEndClip.getUniqueId();
                    startTime = timelineHandle.getClipStartTime(uniqueId);
                }
                // endTime minus one is the last point inside the clip; for example, a clip ending
                // at 6000 sends progress 3000 to 5999, and a second press at 5999 moves on to the
                // fallback start.
                if (--endTime != curProgress) {
                    seekTarget = endTime;
                } else {
                    seekTarget = startTime;
                }
            }
        } else {
            seekTarget = curProgress;
        }
        controller.project.getResourceHandle().getPlayerApi().seekTo((int) seekTarget, ResourceHandle.Player.SeekSource.TIME_LINE);
    }
}
