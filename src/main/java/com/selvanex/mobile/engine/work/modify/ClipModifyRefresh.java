/*
 * A ClipModifyResult.BaseModify built only through its parent's no-argument constructor.
 */
package com.selvanex.mobile.engine.work.modify;

import com.selvanex.mobile.engine.work.ClipModifyResult;

public class ClipModifyRefresh extends ClipModifyResult.BaseModify {
    public ClipModifyRefresh() {
    }
}
