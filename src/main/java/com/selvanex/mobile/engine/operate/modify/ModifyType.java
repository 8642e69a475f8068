/*
 * Makes the work package's modify type nameable from this package.
 */
package com.selvanex.mobile.engine.operate.modify;

import com.selvanex.mobile.engine.work.ClipModifyResult;

public class ModifyType extends ClipModifyResult.ModifyType {
}
