/*
 * A ClipEditorCallback for the demo's MultiTrimTimeline. On each range change it logs the handle
 * and drag direction, then writes the new start and end back into the same timeline through
 * TimelineDemoActivity.getTrimTimeline.
 */
package com.selvanex.teldedex.timeline;

import android.util.Log;

import com.selvanex.teldedex.timeline.fixed.trim.MultiTrimTimeline;

import unnamed.ClipEditorCallback;
import unnamed.ClipRange;
import unnamed.DragDirection;
import unnamed.TouchAction;

public final class TrimListener implements ClipEditorCallback {
    final TimelineDemoActivity activity;

    @Override
    public final void onStart() {
    }

    TrimListener(TimelineDemoActivity timelineDemoActivity) {
        this.activity = timelineDemoActivity;
    }

    @Override
    public void onTimeChanged(long time) {

    }

    @Override
    public void onClipRangeChanged(ClipRange clipRange, long startTime, long endTime, TouchAction handle, DragDirection pan) {
        Log.d("TimelineDemoActivity", handle + "," + pan);
        // The null check covers a callback arriving before the activity has assigned its trim
        // timeline.
        MultiTrimTimeline trimTimeline = TimelineDemoActivity.getTrimTimeline(activity);
        if (trimTimeline != null) {
            trimTimeline.setRange(startTime, endTime);
        }
    }

    @Override
    public void onEnd() {
        throw new kotlin.NotImplementedError(("An operation is not implemented: " + "not implemented"));
    }
}
