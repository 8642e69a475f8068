package com.selvanex.mobile.engine.project;

public class EngineResult {
    public static final int ERROR_EMPTY = 0;
    public static final int ERROR_INIT = 1;
    public static final int ERROR_LOAD = 2;
}
