/*
 * Passes its map of items straight to BaseModify and adds nothing else.
 */
package com.selvanex.mobile.engine.work.modify;

import com.selvanex.mobile.engine.work.ClipModifyResult;

import java.util.Map;

public class ClipIdList extends ClipModifyResult.BaseModify {
    public ClipIdList(Map<String, ?> items) {
        super(items);
    }
}
