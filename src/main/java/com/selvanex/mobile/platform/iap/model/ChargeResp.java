/*
 * A reply type that adds no fields to those BaseResponse declares.
 */
package com.selvanex.mobile.platform.iap.model;

import com.selvanex.mobile.platform.httpcore.BaseResponse;

public class ChargeResp extends BaseResponse {
}
