/*
 * A ClipModifyResult.BaseModify made either empty or from modify type, group id and list, passed
 * unchanged to the parent constructor.
 */
package com.selvanex.mobile.engine.work.modify;

import com.selvanex.mobile.engine.work.ClipModifyResult;

import java.util.List;

public class ModifyRequest extends ClipModifyResult.BaseModify {
    public ModifyRequest() {
    }

    public ModifyRequest(int modifyType, int groupId, List<?> list) {
        super(modifyType, groupId, list);
    }
}
