package com.selvanex.mobile.engine.entity;

/** How a preview plays. */
public class PlaybackOptions {
    public boolean loop;
    public boolean autoPlay;
    public int startPosition;
}
