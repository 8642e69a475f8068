package com.selvanex.mobile.platform.video_setting;

/**
 * An install source set by hand for testing (e.g. "FaceBook", "UAC", "organic").
 */
public class TestMediaSource {
    public String type;
    public String vcmId;
}
