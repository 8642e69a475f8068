package com.selvanex.mobile.engine.model;

/** Size and length of a media file. */
public class VideoInfo {
    public int frameWidth;
    public int frameHeight;
    public int duration;
}
