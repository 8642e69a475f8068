/*
 * A ClipModifyResult.BaseModify made from a string-keyed map, which goes unchanged to the parent
 * constructor.
 */
package com.selvanex.mobile.engine.work.modify;

import com.selvanex.mobile.engine.work.ClipModifyResult;

import java.util.Map;

public class CrossInfoUpdate extends ClipModifyResult.BaseModify {
    public CrossInfoUpdate(Map<String, ?> items) {
        super(items);
    }
}
