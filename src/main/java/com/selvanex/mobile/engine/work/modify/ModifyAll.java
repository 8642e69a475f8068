/*
 * A ClipModifyResult.BaseModify made either empty or from a modify type and list passed to the
 * parent.
 */
package com.selvanex.mobile.engine.work.modify;

import com.selvanex.mobile.engine.work.ClipModifyResult;

import java.util.List;

public class ModifyAll extends ClipModifyResult.BaseModify {
    public ModifyAll() {
    }

    public ModifyAll(int modifyType, List<?> list) {
        super(modifyType, list);
    }
}
