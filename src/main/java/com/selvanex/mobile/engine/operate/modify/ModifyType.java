package com.selvanex.mobile.engine.operate.modify;

public class ModifyType {
    public static final int MODIFY_TYPE_NEED_RELOAD = 0;
    public static final int MODIFY_TYPE_UPDATE = 1;
    public static final int MODIFY_TYPE_UPDATE_MULTI = 2;
}
