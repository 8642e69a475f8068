package com.selvanex.mobile.platform.report.api.model;

import com.selvanex.mobile.platform.httpcore.BaseResponse;

/**
 * Reply to an app error report.
 */
public class ReportErrorResponse extends BaseResponse {
}
