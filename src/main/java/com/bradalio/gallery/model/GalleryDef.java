package com.bradalio.gallery.model;

import com.bradalio.mediasourcelib.model.MediaFileUtils;

/**
 * Gallery constants: a MediaModel's sourceType is 0 for a video and 1 for a photo or GIF.
 */
public class GalleryDef {

    public static final int TYPE_VIDEO = 0;
    public static final int TYPE_PHOTO = 1;

    /**
     * The sourceType for a file name or URL, from its extension: 0 for a video, else 1.
     */
    public static int getSourceType(String path) {
        return MediaFileUtils.IsVideoFileType(MediaFileUtils.GetFileMediaType(path)) ? TYPE_VIDEO : TYPE_PHOTO;
    }
}
