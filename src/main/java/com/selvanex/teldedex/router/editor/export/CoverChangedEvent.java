package com.selvanex.teldedex.router.editor.export;

/**
 * Posted when the cover of the exported project changed.
 */
public class CoverChangedEvent {
    public long uniqueId;


    public CoverChangedEvent() {
    }

    public CoverChangedEvent(long uniqueId) {
        this.uniqueId = uniqueId;
    }
}
