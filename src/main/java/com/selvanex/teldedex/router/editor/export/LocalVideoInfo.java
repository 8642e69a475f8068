package com.selvanex.teldedex.router.editor.export;

/**
 * An exported video kept on the device; publishTime is its file time as "yyyyMMddHHmmss".
 */
public class LocalVideoInfo {
    public String localPath;
    public String coverImgPath;
    public int duration;
    public int width;
    public int height;
    public String publishTime;

    public LocalVideoInfo() {
    }

    public LocalVideoInfo(String localPath, String coverImgPath, int duration, int width, int height, String publishTime) {
        this.localPath = localPath;
        this.coverImgPath = coverImgPath;
        this.duration = duration;
        this.width = width;
        this.height = height;
        this.publishTime = publishTime;
    }
}
