/*
 * Mutable holder for one video to upload and share: file paths with and without watermark, cover,
 * texts, project and activity links, export and share types, and the export size in
 * ExportVideoInfo.
 */
package com.selvanex.teldedex.router.community.publish;

import com.selvanex.teldedex.router.editor.export.ExportVideoInfo;

import java.util.Locale;

/**
 * A video to upload and share, with what the share shows.
 */
public class VideoUploadAndShareInfo {
    public String videoFilePath;
    public String videoFilePathWithoutWatermark;
    public String videoCoverPath;
    public String coverUrl;
    public String coverTitle;
    public String videoTitle;
    public String videoDesc;
    public String videoHashTag;
    public String videoCreateTime;
    public int videoDuration;
    public String prjURL;
    public String applyThemeHexId;
    public String activityID;
    public String activityData;
    public String pageFrom;
    public int exportType;
    public int shareType;
    public ExportVideoInfo videoInfo;


    /**
     * Only videoFilePath is checked: null gives false, and the test ignores case using Locale.US,
     * so "CLIP.GIF" is true under any device locale.
     */
    public boolean isGifFile() {
        return videoFilePath != null && videoFilePath.toLowerCase(Locale.US).endsWith(".gif");
    }
}
