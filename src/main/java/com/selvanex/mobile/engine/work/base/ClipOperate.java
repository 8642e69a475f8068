package com.selvanex.mobile.engine.work.base;

/** An operation on the clips of the storyboard. */
public interface ClipOperate {
    boolean success();
}
