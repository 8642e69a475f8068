package com.selvanex.teldedex.community.video.api.model;

/**
 * The slide template a feed video was made with, as the "slideTemplate" JSON of its params.
 */
public class SlideTemplateInfo {
    public String code;
}
