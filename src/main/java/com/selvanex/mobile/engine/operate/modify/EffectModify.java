/*
 * A modify of effects whose type, group id and list go unchanged to the base modify.
 */
package com.selvanex.mobile.engine.operate.modify;

import com.selvanex.mobile.engine.work.ClipModifyResult;

import java.util.List;

public class EffectModify extends ClipModifyResult.BaseModify {
    public EffectModify(int modifyType, int groupId, List<?> list) {
        super(modifyType, groupId, list);
    }
}
