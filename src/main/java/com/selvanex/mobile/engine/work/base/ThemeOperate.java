package com.selvanex.mobile.engine.work.base;

/** An operation on the theme of the project. */
public interface ThemeOperate {
    boolean success();
}
