/*
 * Holds what a timeline thumbnail needs for one clip and, in the constructor, picks a bitmap pool
 * mode from the file extension: .gif or .webp give Gif, common still-image extensions give Pic,
 * anything else gives Video.
 */
package com.selvanex.teldedex.supertimeline.thumbnail.model;

import android.text.TextUtils;

import unnamed.TimelineItem;

public class TimeLineBeanData {
    public String filePath;
    public String engineId;
    public TimelineItem.ClipType selectType;
    public int clipType;
    public BitMapPoolMode bitMapPoolMode;

    public TimeLineBeanData(String filePath, String engineId, TimelineItem.ClipType selectType, int clipType) {
        this.engineId = engineId;
        this.selectType = selectType;
        this.clipType = clipType;
        // For clipType 2 the field takes engineId, but the extension check below still reads the
        // filePath argument.
        if (clipType == 2) {
            this.filePath = engineId;
        } else {
            this.filePath = filePath;
        }
        bitMapPoolMode = BitMapPoolMode.Video;
        String extFileName = getFileExtFromAbPath(filePath);
        if (!TextUtils.isEmpty(extFileName)) {
            if (extFileName.equalsIgnoreCase(".gif") || extFileName.equalsIgnoreCase(".webp")) {
                bitMapPoolMode = BitMapPoolMode.Gif;
            } else if (extFileName.equalsIgnoreCase(".jpeg") || extFileName.equalsIgnoreCase(".jpg")
                    || extFileName.equalsIgnoreCase(".png") || extFileName.equalsIgnoreCase(".tif")
                    || extFileName.equalsIgnoreCase(".tiff") || extFileName.equalsIgnoreCase(".bmp")) {
                bitMapPoolMode = BitMapPoolMode.Pic;
            }
        }
    }

    /**
     * Returns the text from the last dot on, dot included and case kept: "/a/b.JPG" gives ".JPG".
     * It returns "" for null, for no dot or for a dot at index 0, and "/dir.v2/file" gives
     * ".v2/file", which matches nothing and so leaves Video.
     */
    private static String getFileExtFromAbPath(String filePath) {
        try {
            if (!TextUtils.isEmpty(filePath)) {
                int idx = filePath.lastIndexOf('.');
                if (idx > 0) {
                    return filePath.substring(idx);
                }
            }
        } catch (Throwable e){
        }
        return "";
    }
}
