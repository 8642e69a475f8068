package com.selvanex.mobile.engine.operate.refresh;

public class RefreshType {
    public static final int TYPE_REFRESH_EFFECT = 0;
    public static final int TYPE_REFRESH_EFFECT_ALL = 1;
}
