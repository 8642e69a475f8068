/*
 * A ClipModifyResult.BaseModify made either with no arguments or from a modify type and list
 * handed unchanged to the parent.
 */
package com.selvanex.mobile.engine.work.modify;

import com.selvanex.mobile.engine.work.ClipModifyResult;

import java.util.List;

public class EffectModifyInfo extends ClipModifyResult.BaseModify {
    public EffectModifyInfo() {
    }

    public EffectModifyInfo(int modifyType, List<?> list) {
        super(modifyType, list);
    }
}
