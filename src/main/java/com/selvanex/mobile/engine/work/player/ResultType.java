package com.selvanex.mobile.engine.work.player;

public class ResultType {
    public static final int TYPE_REBUILD = 0;
    public static final int TYPE_REOPEN = 1;
}
