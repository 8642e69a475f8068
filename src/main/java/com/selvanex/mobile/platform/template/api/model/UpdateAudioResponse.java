package com.selvanex.mobile.platform.template.api.model;

import com.selvanex.mobile.platform.httpcore.BaseResponse;

/**
 * Answer to updateAudioInfoById: only success, code and message.
 */
public class UpdateAudioResponse extends BaseResponse {
}
