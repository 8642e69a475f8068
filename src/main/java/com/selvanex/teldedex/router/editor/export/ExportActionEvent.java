/*
 * Event object pairing an export's unique id with its state, output path and a notifyOnly flag.
 */
package com.selvanex.teldedex.router.editor.export;

/**
 * Posted when an export changes state (1: done).
 */
public class ExportActionEvent {
    public long uniqueId;
    public int state;
    public String videoPath;
    public boolean notifyOnly;


    public ExportActionEvent() {
    }

    /**
     * This constructor sets every field; the empty one leaves state 0 and videoPath null.
     */
    public ExportActionEvent(long uniqueId, int state, String videoPath, boolean notifyOnly) {
        this.uniqueId = uniqueId;
        this.state = state;
        this.videoPath = videoPath;
        this.notifyOnly = notifyOnly;
    }
}
