/*
 * Mutable holder of one video's ids, URLs, texts, trace id and start position for playback, with
 * no logic.
 */
package com.selvanex.teldedex.router.community;

/**
 * What the video player shows.
 */
public class VideoPlayIntentInfo {
    public String puid;
    public String pver;
    public String videoUrl;
    public String webUrl;
    public String coverUrl;
    public String title;
    public String desc;
    public String traceID;
    public int playPosition;
}
