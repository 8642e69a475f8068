/*
 * A ClipModifyResult.BaseModify built only from a modify type and list, both handed unchanged to
 * the parent.
 */
package com.selvanex.mobile.engine.work.modify;

import com.selvanex.mobile.engine.work.ClipModifyResult;

import java.util.List;

public class EffectUpdate extends ClipModifyResult.BaseModify {
    public EffectUpdate(int modifyType, List<?> list) {
        super(modifyType, list);
    }
}
