package com.selvanex.teldedex.router.editor.export;

/**
 * Posted with the cover picture of an exported video.
 */
public class ExportVideoCoverEvent {
    public String videoCover;


    public ExportVideoCoverEvent() {
    }

    public ExportVideoCoverEvent(String videoCover) {
        this.videoCover = videoCover;
    }
}
