/*
 * Names ClipModifyResult.ClipModifyInfo in this package, passing the modify type and list straight
 * to its constructor.
 */
package com.selvanex.mobile.engine.work.modify;

import com.selvanex.mobile.engine.work.ClipModifyResult;

import java.util.List;

public class ClipModifyInfo extends ClipModifyResult.ClipModifyInfo {
    public ClipModifyInfo(int modifyType, List<?> list) {
        super(modifyType, list);
    }
}
