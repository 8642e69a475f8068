/*
 * A ClipModifyResult.ModifyData that passes modify type, group id and list unchanged to the parent
 * constructor.
 */
package com.selvanex.mobile.engine.work.modify;

import com.selvanex.mobile.engine.work.ClipModifyResult;

import java.util.List;

public class EffectModifyData extends ClipModifyResult.ModifyData {
    public EffectModifyData(int modifyType, int groupId, List<?> list) {
        super(modifyType, groupId, list);
    }
}
