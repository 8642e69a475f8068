package com.selvanex.mobile.engine.project.resource.clip;

import com.selvanex.mobile.engine.project.resource.ResourceHandle;

/** Clip events of the timeline: a clicked clip becomes the selected one. */
public class ClipEventObserver {
    public enum ClipEvent {
        CLIP_CLICK
    }

    private final ResourceHandle.Selection selection;

    public ClipEventObserver(ResourceHandle.Selection selection) {
        this.selection = selection;
    }

    public void notifyEvent(int index, ClipEvent event) {
        if (event == ClipEvent.CLIP_CLICK) {
            selection.select(index, ResourceHandle.Selection.SelectSource.CLIP_CLICK);
        }
    }
}
