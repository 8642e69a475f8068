/*
 * Declares no fields of its own, so it carries only what BaseResponse defines.
 */
package com.selvanex.mobile.platform.ucenter.api.model;

import com.selvanex.mobile.platform.httpcore.BaseResponse;

public class BindResponse extends BaseResponse {
}
