package com.selvanex.mobile.engine.work.refresh;

public class RefreshType {
    public static final int TYPE_CLIP_REOPEN = 0;
    public static final int TYPE_REBUILD = 1;
    public static final int TYPE_REFRESH_CLIP = 2;
    public static final int TYPE_REFRESH_CLIPEFFECT = 3;
    public static final int TYPE_REFRESH_EFFECT = 4;
    public static final int TYPE_REFRESH_EFFECT_AND_CLIP_ALL = 5;
}
