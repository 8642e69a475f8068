package com.selvanex.teldedex.router.editor.export;

/**
 * An exported video kept on the device.
 */
public class LocalVideoInfo {
    public String localPath;
    public String coverImgPath;
    public int duration;
    public int width;
    public int height;
    public long publishTime;
}
