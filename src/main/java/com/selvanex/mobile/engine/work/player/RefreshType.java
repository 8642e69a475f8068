package com.selvanex.mobile.engine.work.player;

public class RefreshType {
    public static final int TYPE_REBUILD = 0;
    public static final int TYPE_REFRESH_CLIP = 1;
    public static final int TYPE_REFRESH_DISPLAY = 2;
    public static final int TYPE_REFRESH_EFFECT = 3;
    public static final int TYPE_REFRESH_EFFECT_ALL = 4;
    public static final int TYPE_REFRESH_EFFECT_AND_CLIP_ALL = 5;
    public static final int TYPE_REOPEN = 6;
}
