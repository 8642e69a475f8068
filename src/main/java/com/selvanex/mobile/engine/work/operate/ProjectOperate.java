package com.selvanex.mobile.engine.work.operate;

/** An operation on the whole project (theme, size ...). */
public abstract class ProjectOperate extends BaseOperate {
}
