/*
 * A ClipModifyResult.BaseModify with two constructors: no arguments, or a modify type and list
 * passed unchanged to the parent.
 */
package com.selvanex.mobile.engine.work.modify;

import com.selvanex.mobile.engine.work.ClipModifyResult;

import java.util.List;

public class ClipModifyList extends ClipModifyResult.BaseModify {
    public ClipModifyList() {
    }

    public ClipModifyList(int modifyType, List<?> list) {
        super(modifyType, list);
    }
}
