package com.selvanex.teldedex.router.editor.studio;

/**
 * Posted when drafts were changed (0: deleted).
 */
public class StudioActionEvent {
    public int action;


    public StudioActionEvent() {
    }

    public StudioActionEvent(int action) {
        this.action = action;
    }
}
