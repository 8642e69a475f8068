package com.selvanex.teldedex.supertimeline.thumbnail.model;

/**
 * What a timeline cover is taken from: a video frame, a GIF frame or a picture.
 */
public enum BitmapCoverModel {
    Video, Gif, Pic
}
