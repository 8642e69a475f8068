package com.selvanex.mobile.engine.operate;

/** An operation on the project. */
public interface BaseOperate {
    boolean success();
}
