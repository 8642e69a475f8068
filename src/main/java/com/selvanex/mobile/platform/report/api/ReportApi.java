package com.selvanex.mobile.platform.report.api;

import com.selvanex.mobile.platform.report.api.model.ChangeLinkResponse;
import com.selvanex.mobile.platform.report.api.model.ReportChannelResponse;
import com.selvanex.mobile.platform.report.api.model.ReportCrashResponse;
import com.selvanex.mobile.platform.report.api.model.ReportErrorResponse;
import com.selvanex.mobile.platform.report.api.model.ReportSourceResponse;
import com.selvanex.mobile.platform.report.api.model.ReportThirdtResponse;
import com.selvanex.mobile.platform.report.api.model.ReportUACResponse;
import com.selvanex.mobile.platform.report.api.model.ReportVCMResponse;

import unnamed.ApiPath;
import unnamed.Body;
import unnamed.Observable3;
import unnamed.RequestBody;

/**
 * Each method posts a JSON body to the relative path in its annotation. ReportApiClient repeats
 * the same path string for ServiceFactory and RequestBodyBuilder, so changing a path here means
 * changing it there too.
 */
public interface ReportApi {
    @ApiPath(value = "api/rest/report/vcmdeeplink")
    Observable3<ReportVCMResponse> vcmdeepLink(@Body RequestBody requestBody);

    @ApiPath(value = "api/rest/report/v3/uacs2s")
    Observable3<ReportUACResponse> uacs2s(@Body RequestBody requestBody);

    @ApiPath(value = "api/rest/report/link/record")
    Observable3<ReportThirdtResponse> thirdLinkRecord(@Body RequestBody requestBody);

    @ApiPath(value = "api/rest/report/crash")
    Observable3<ReportCrashResponse> crash(@Body RequestBody requestBody);

    @ApiPath(value = "api/rest/report/app/error")
    Observable3<ReportErrorResponse> error(@Body RequestBody requestBody);

    /**
     * This is the only path here that starts with a slash. The client repeats it with the slash,
     * so keep both spellings matching.
     */
    @ApiPath(value = "/api/rest/report/change/deeplink")
    Observable3<ChangeLinkResponse> changeDeepLink(@Body RequestBody requestBody);

    @ApiPath(value = "api/rest/report/channel")
    Observable3<ReportChannelResponse> channel(@Body RequestBody requestBody);

    @ApiPath(value = "api/rest/report/sourcereport")
    Observable3<ReportSourceResponse> sourcereport(@Body RequestBody requestBody);
}
