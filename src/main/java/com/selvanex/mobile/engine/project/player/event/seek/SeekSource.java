package com.selvanex.mobile.engine.project.player.event.seek;

public class SeekSource {
    public static final int CLIP_CLICK = 0;
}
