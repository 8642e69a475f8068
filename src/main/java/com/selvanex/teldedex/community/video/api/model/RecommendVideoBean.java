package com.selvanex.teldedex.community.video.api.model;

/**
 * A video recommended under a video's detail.
 */
public class RecommendVideoBean {
    public String puiddigest;
    public int ver;
    public String title;
    public String nickname;
    public String coverUrl;
    public String duration;
    public int likeCount;
}
