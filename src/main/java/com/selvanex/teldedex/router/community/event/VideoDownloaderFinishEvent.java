package com.selvanex.teldedex.router.community.event;

/**
 * Posted when a video download finished.
 */
public class VideoDownloaderFinishEvent {
    public String videoUrl;


    public VideoDownloaderFinishEvent() {
    }

    public VideoDownloaderFinishEvent(String videoUrl) {
        this.videoUrl = videoUrl;
    }
}
