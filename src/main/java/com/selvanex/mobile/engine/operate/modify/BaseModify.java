/*
 * Exposes the work package's base modify type here, built with no arguments.
 */
package com.selvanex.mobile.engine.operate.modify;

import com.selvanex.mobile.engine.work.ClipModifyResult;

public class BaseModify extends ClipModifyResult.BaseModify {
    public BaseModify() {
    }
}
