/*
 * Adds nothing to ClipModifyResult.ModifyType; it only names that type in this package.
 */
package com.selvanex.mobile.engine.work.modify;

import com.selvanex.mobile.engine.work.ClipModifyResult;

public class ClipModifyType extends ClipModifyResult.ModifyType {
}
