package com.selvanex.mobile.platform.report.api.model;

import com.selvanex.mobile.platform.httpcore.BaseResponse;

/**
 * Reply to a crash report.
 */
public class ReportCrashResponse extends BaseResponse {
}
