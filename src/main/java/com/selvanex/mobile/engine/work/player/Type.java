package com.selvanex.mobile.engine.work.player;

public class Type {
    public static final int TYPE_REBUILD = 0;
}
