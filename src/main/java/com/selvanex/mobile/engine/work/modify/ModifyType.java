package com.selvanex.mobile.engine.work.modify;

public class ModifyType {
    public static final int MODIFY_TYPE_ADD = 0;
    public static final int MODIFY_TYPE_ADD_MULTI = 1;
    public static final int MODIFY_TYPE_DEL = 2;
    public static final int MODIFY_TYPE_DEL_MULTI = 3;
    public static final int MODIFY_TYPE_NEED_RELOAD = 4;
    public static final int MODIFY_TYPE_SORT = 5;
    public static final int MODIFY_TYPE_UPDATE = 6;
}
