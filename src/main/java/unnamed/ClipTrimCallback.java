/*
 * Forwards trim timeline events to the panel's callback, cast to TrimCallback, and keeps the
 * timeline's range and playhead in step while a handle is dragged. In cut-out mode, a drag that
 * enters the 100-unit margin at either end is snapped back, so the cut never reaches the clip
 * bounds.
 */
package unnamed;

final class ClipTrimCallback implements ClipEditorCallback {
    final ClipTrimPanel panel;

    ClipTrimCallback(ClipTrimPanel panel) {
        this.panel = panel;
    }

    /**
     * Playhead moves are reported as player progress, truncated to int.
     */
    @Override
    public final void onTimeChanged(long time) {
        ((TrimCallback) panel.callback).onPlayerProgress((int) time, com.selvanex.mobile.engine.project.player.seek.SeekInfo.Source.VIDEO_TRIM_LINE);
    }

    @Override
    public final void onEnd() {
        // no-op
    }

    /**
     * Each drag reports onPressDrag first, then moves the playhead to the dragged edge and applies
     * the range, with time as the start and duration as the length.
     */
    @Override
    public final void onClipRangeChanged(ClipRange clipRange, long time, long duration, TouchAction handle, DragDirection direction) {
        ((TrimCallback) panel.callback).onPressDrag();
        if (panel.trimTimeline.getEditState() == com.selvanex.teldedex.timeline.fixed.trim.MultiTrimTimeline.EditState.CutOut) {
            if (panel.isNearEdge(time, duration)) {
                if (direction == DragDirection.DragLeft) {
                    // A left drag near the edge starts the range at 100 with its current length
                    // and seeks the player to 100.
                    panel.trimTimeline.setRange(100L, clipRange.clipDuration);
                    panel.trimTimeline.setCurrentTime(100L);
                    ((TrimCallback) panel.callback).onPlayerProgress(100, com.selvanex.mobile.engine.project.player.seek.SeekInfo.Source.VIDEO_TRIM_LINE);
                } else if (direction == DragDirection.DragRight) {
                    // A right drag keeps the range start and ends the range 100 before the clip
                    // end. For example, with panel duration 10000 and start 3000, the length is
                    // 6900 and the seek goes to 9900.
                    duration = panel.duration - 100 - clipRange.endTime;
                    panel.trimTimeline.setRange(clipRange.endTime, duration);
                    panel.trimTimeline.setCurrentTime(clipRange.endTime + duration);
                    ((TrimCallback) panel.callback).onPlayerProgress((int) (clipRange.endTime + duration), com.selvanex.mobile.engine.project.player.seek.SeekInfo.Source.VIDEO_TRIM_LINE);
                }
            } else {
                if (DragDirection.DragLeft == direction) {
                    // The left handle moves the playhead to the start; the right handle moves it
                    // to the end, time + duration.
                    panel.trimTimeline.setCurrentTime(time);
                    ((TrimCallback) panel.callback).onPlayerProgress((int) time, com.selvanex.mobile.engine.project.player.seek.SeekInfo.Source.VIDEO_TRIM_LINE);
                } else if (DragDirection.DragRight == direction) {
                    panel.trimTimeline.setCurrentTime(time + duration);
                    ((TrimCallback) panel.callback).onPlayerProgress((int) (time + duration), com.selvanex.mobile.engine.project.player.seek.SeekInfo.Source.VIDEO_TRIM_LINE);
                }
                panel.trimTimeline.setRange(time, duration);
            }
        } else {
            // Outside cut-out mode there is no snapping, and the dragged range is applied as
            // given.
            if (DragDirection.DragLeft == direction) {
                panel.trimTimeline.setCurrentTime(time);
                ((TrimCallback) panel.callback).onPlayerProgress((int) time, com.selvanex.mobile.engine.project.player.seek.SeekInfo.Source.VIDEO_TRIM_LINE);
            } else if (DragDirection.DragRight == direction) {
                panel.trimTimeline.setCurrentTime(time + duration);
                ((TrimCallback) panel.callback).onPlayerProgress((int) (time + duration), com.selvanex.mobile.engine.project.player.seek.SeekInfo.Source.VIDEO_TRIM_LINE);
            }
            panel.trimTimeline.setRange(time, duration);
        }
    }

    /**
     * onStart leaves fine-tune mode through the callback.
     */
    @Override
    public final void onStart() {
        ((TrimCallback) panel.callback).onFineTuneExit();
    }
}
