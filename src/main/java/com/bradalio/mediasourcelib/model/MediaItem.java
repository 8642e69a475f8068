package com.bradalio.mediasourcelib.model;

import unnamed.MediaItemType;

/**
 * One media file as the media store lists it.
 */
public class MediaItem {

    public MediaItemType mediaType = MediaItemType.MEDIA_TYPE_UNKNOWN;
    public long mediaId;
    public String title;
    public String displayTitle;
    public String path;
    /**
     * When the file was taken or last changed, in milliseconds.
     */
    public long date;
    /**
     * Milliseconds; 0 for a photo.
     */
    public long duration;
    /**
     * Thumbnail address of an item on a remote source (a web album); null for local files.
     */
    public String thumbUrl;
    public String artist;
}
