package com.selvanex.teldedex.supertimeline.thumbnail.model;

/**
 * How a thumbnail is taken from its source: frames of a video, a still picture, or a GIF.
 */
public enum BitMapPoolMode {
    Video, Pic, Gif
}
