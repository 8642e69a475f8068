/*
 * Holder of a video's duration, width and height.
 */
package com.selvanex.teldedex.router.editor.export;

/**
 * Duration and size of an exported video.
 */
public class ExportVideoInfo {
    public int duration;
    public int width;
    public int height;


    public ExportVideoInfo() {
    }

    /**
     * Stores the three values as given, without checks; the empty constructor leaves them 0.
     */
    public ExportVideoInfo(int duration, int width, int height) {
        this.duration = duration;
        this.width = width;
        this.height = height;
    }
}
