package com.selvanex.mobile.engine.work.modify;

public class ClipModifyType {
    public static final int MODIFY_TYPE_NEED_RELOAD = 0;
}
