/*
 * Declares the Retrofit endpoints for the report service. Each method POSTs an already built
 * okhttp RequestBody to a fixed path and returns an RxJava Observable of that endpoint's response
 * model. Nothing is sent until the Observable is subscribed. ReportApiClient builds the bodies and
 * picks the scheduler.
 */
package com.selvanex.mobile.platform.report.api;

import com.selvanex.mobile.platform.report.api.model.ChangeLinkResponse;
import com.selvanex.mobile.platform.report.api.model.ReportChannelResponse;
import com.selvanex.mobile.platform.report.api.model.ReportCrashResponse;
import com.selvanex.mobile.platform.report.api.model.ReportErrorResponse;
import com.selvanex.mobile.platform.report.api.model.ReportSourceResponse;
import com.selvanex.mobile.platform.report.api.model.ReportThirdtResponse;
import com.selvanex.mobile.platform.report.api.model.ReportUACResponse;
import com.selvanex.mobile.platform.report.api.model.ReportVCMResponse;

import io.reactivex.Observable;
import okhttp3.RequestBody;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface ReportApi {
    @POST(value = "api/rest/report/vcmdeeplink")
    Observable<ReportVCMResponse> vcmdeepLink(@Body RequestBody requestBody);

    @POST(value = "api/rest/report/v3/uacs2s")
    Observable<ReportUACResponse> uacs2s(@Body RequestBody requestBody);

    @POST(value = "api/rest/report/link/record")
    Observable<ReportThirdtResponse> thirdLinkRecord(@Body RequestBody requestBody);

    @POST(value = "api/rest/report/crash")
    Observable<ReportCrashResponse> crash(@Body RequestBody requestBody);

    @POST(value = "api/rest/report/app/error")
    Observable<ReportErrorResponse> error(@Body RequestBody requestBody);

    /**
     * The leading slash makes Retrofit resolve this path from the host root instead of relative to
     * the base URL's path, unlike the other endpoints here.
     */
    @POST(value = "/api/rest/report/change/deeplink")
    Observable<ChangeLinkResponse> changeDeepLink(@Body RequestBody requestBody);

    @POST(value = "api/rest/report/channel")
    Observable<ReportChannelResponse> channel(@Body RequestBody requestBody);

    @POST(value = "api/rest/report/sourcereport")
    Observable<ReportSourceResponse> sourcereport(@Body RequestBody requestBody);
}
