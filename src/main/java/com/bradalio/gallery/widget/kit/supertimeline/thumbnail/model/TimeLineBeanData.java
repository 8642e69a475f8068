package com.bradalio.gallery.widget.kit.supertimeline.thumbnail.model;

import android.text.TextUtils;

import unnamed.SelectBean;

public class TimeLineBeanData {
    public BitMapPoolMode bitMapPoolMode;
    public String engineId;
    public String filePath;
    public int clipType;
    public SelectBean.SelectType selectType;

    public TimeLineBeanData(String path, String unique, SelectBean.SelectType selectType, int clipType) {
        this.engineId = unique;
        this.selectType = selectType;
        this.clipType = clipType;
        // For clipType 2 the engine id becomes filePath, but the media kind below is still taken
        // from the extension of path.
        if (clipType == 2) {
            filePath = engineId;
        } else {
            filePath = path;
        }
        // Video is the default; only the listed extensions, compared without case, switch to Gif
        // or Pic.
        bitMapPoolMode = BitMapPoolMode.Video;
        String ext = getFileExtFromAbPath(path);
        if (!TextUtils.isEmpty(ext)) {
            if (ext.equalsIgnoreCase(".gif") || ext.equalsIgnoreCase(".webp")) {
                bitMapPoolMode = BitMapPoolMode.Gif;
            } else if (ext.equalsIgnoreCase(".jpeg")
                    || ext.equalsIgnoreCase(".jpg") || ext.equalsIgnoreCase(".png")
                    || ext.equalsIgnoreCase(".tif") || ext.equalsIgnoreCase(".tiff")
                    || ext.equalsIgnoreCase(".bmp")) {
                bitMapPoolMode = BitMapPoolMode.Pic;
            }
        }
    }

    private static String getFileExtFromAbPath(String abPath) {
        try {
            if (!TextUtils.isEmpty(abPath)) {
                int start = abPath.lastIndexOf('.');
                // A dot at index 0 gives no extension. A dot in a folder name yields e.g.
                // ".b/clip" for "/a.b/clip", which matches no image type, so the mode stays Video.
                if (start > 0) {
                    return abPath.substring(start);
                }
            }
        } catch (Throwable e) {
        }
        return "";
    }
}
