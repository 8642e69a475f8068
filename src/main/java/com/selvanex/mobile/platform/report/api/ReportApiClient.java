/*
 * Wraps each ReportApi endpoint in a static method that logs the call, creates a service for that
 * path through ServiceFactory, turns the JSON content into a request body with RequestBodyBuilder
 * and subscribes the request on the io scheduler. The same path string goes to both ServiceFactory
 * and RequestBodyBuilder, so a new endpoint must repeat it in both calls and in the ReportApi
 * annotation. Any exception thrown while building the service or body is logged and returned as an
 * error Observable, so callers see those failures only through onError.
 */
package com.selvanex.mobile.platform.report.api;

import com.selvanex.mobile.platform.httpcore.RequestBodyBuilder;
import com.selvanex.mobile.platform.httpcore.ServiceFactory;
import com.selvanex.mobile.platform.report.api.model.ChangeLinkResponse;
import com.selvanex.mobile.platform.report.api.model.ReportChannelResponse;
import com.selvanex.mobile.platform.report.api.model.ReportCrashResponse;
import com.selvanex.mobile.platform.report.api.model.ReportErrorResponse;
import com.selvanex.mobile.platform.report.api.model.ReportSourceResponse;
import com.selvanex.mobile.platform.report.api.model.ReportThirdtResponse;
import com.selvanex.mobile.platform.report.api.model.ReportUACResponse;
import com.selvanex.mobile.platform.report.api.model.ReportVCMResponse;
import unnamed.Logger;

import org.json.JSONObject;
import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;


public class ReportApiClient {
    /**
     * Prefix for the log lines of the first four methods; the crash, error, deep link change and
     * channel methods log without it.
     */
    private static final String TAG = "a";

    /**
     * Logs the full content, then returns a cold Observable whose subscription runs on an io
     * thread, so callers that touch the UI must add their own observeOn.
     */
    public static Observable<ReportVCMResponse> reportVcmDeepLink(JSONObject content) {
        Logger.d("AIVideoHttpCore", TAG + "->api/rest/report/vcmdeeplink->content=" + content);
        // The try only covers synchronous work such as a failing createService or build; network
        // and parsing errors arrive later through the Observable itself.
        try {
            return ServiceFactory.createService(ReportApi.class, "api/rest/report/vcmdeeplink")
                    .vcmdeepLink(RequestBodyBuilder.build("api/rest/report/vcmdeeplink", content, false))
                    .subscribeOn(Schedulers.io());
        } catch (Exception e) {
            Logger.e("AIVideoHttpCore", TAG + "->api/rest/report/vcmdeeplink->e=" + e.getMessage(), e);
            return Observable.error(e);
        }
    }

    public static Observable<ReportUACResponse> reportUacS2s(JSONObject content) {
        Logger.d("AIVideoHttpCore", TAG + "->api/rest/report/v3/uacs2s->content=" + content);
        try {
            return ServiceFactory.createService(ReportApi.class, "api/rest/report/v3/uacs2s")
                    .uacs2s(RequestBodyBuilder.build("api/rest/report/v3/uacs2s", content, false))
                    .subscribeOn(Schedulers.io());
        } catch (Exception e) {
            Logger.e("AIVideoHttpCore", TAG + "->api/rest/report/v3/uacs2s->e=" + e.getMessage(), e);
            return Observable.error(e);
        }
    }

    public static Observable<ReportThirdtResponse> reportThirdLinkRecord(JSONObject content) {
        Logger.d("AIVideoHttpCore", TAG + "->api/rest/report/link/record->content=" + content);
        try {
            return ServiceFactory.createService(ReportApi.class, "api/rest/report/link/record")
                    .thirdLinkRecord(RequestBodyBuilder.build("api/rest/report/link/record", content, false))
                    .subscribeOn(Schedulers.io());
        } catch (Exception e) {
            Logger.e("AIVideoHttpCore", TAG + "->api/rest/report/link/record->e=" + e.getMessage(), e);
            return Observable.error(e);
        }
    }

    /**
     * Unlike the three methods above, this uses the two-argument build overload, so the body is
     * built without the false flag they pass.
     */
    public static Observable<ReportSourceResponse> reportSourceReport(JSONObject content) {
        Logger.d("AIVideoHttpCore", TAG + "->api/rest/report/sourcereport->content=" + content);
        try {
            return ServiceFactory.createService(ReportApi.class, "api/rest/report/sourcereport")
                    .sourcereport(RequestBodyBuilder.build("api/rest/report/sourcereport", content))
                    .subscribeOn(Schedulers.io());
        } catch (Exception e) {
            Logger.e("AIVideoHttpCore", TAG + "->api/rest/report/sourcereport->e=" + e.getMessage(), e);
            return Observable.error(e);
        }
    }

    /**
     * Logs only a fixed marker rather than the content, so crash payloads do not reach the debug
     * log; the exception is still logged on failure.
     */
    public static Observable<ReportCrashResponse> reportCrash(JSONObject content) {
        Logger.d("AIVideoHttpCore", "[crash]");
        try {
            return ServiceFactory.createService(ReportApi.class, "api/rest/report/crash")
                    .crash(RequestBodyBuilder.build("api/rest/report/crash", content))
                    .subscribeOn(Schedulers.io());
        } catch (Exception e) {
            Logger.e("AIVideoHttpCore", "[crash]", e);
            return Observable.error(e);
        }
    }


    public static Observable<ReportErrorResponse> reportError(JSONObject content) {
        Logger.d("AIVideoHttpCore", "[error]");
        try {
            return ServiceFactory.createService(ReportApi.class, "api/rest/report/app/error")
                    .error(RequestBodyBuilder.build("api/rest/report/app/error", content))
                    .subscribeOn(Schedulers.io());
        } catch (Exception e) {
            Logger.e("AIVideoHttpCore", "[error]", e);
            return Observable.error(e);
        }
    }

    /**
     * Uses the slash-prefixed path in both calls, matching the annotation on
     * ReportApi.changeDeepLink.
     */
    public static Observable<ChangeLinkResponse> reportChangeDeepLink(JSONObject content) {
        Logger.d("AIVideoHttpCore", "[changeDeepLink]");
        try {
            return ServiceFactory.createService(ReportApi.class, "/api/rest/report/change/deeplink")
                    .changeDeepLink(RequestBodyBuilder.build("/api/rest/report/change/deeplink", content))
                    .subscribeOn(Schedulers.io());
        } catch (Exception e) {
            Logger.e("AIVideoHttpCore", "[changeDeepLink]", e);
            return Observable.error(e);
        }
    }


    /**
     * Takes no input and passes null as the content, so what is sent is whatever
     * RequestBodyBuilder produces for a null JSON object.
     */
    public static Observable<ReportChannelResponse> reportChannel() {
        Logger.d("AIVideoHttpCore", "MediaSourceApiProxy->channel->content=");
        try {
            return ServiceFactory.createService(ReportApi.class, "api/rest/report/channel")
                    .channel(RequestBodyBuilder.build("api/rest/report/channel", null))
                    .subscribeOn(Schedulers.io());
        } catch (Exception e) {
            Logger.e("AIVideoHttpCore", "MediaSourceApiProxy->channel->e=" + e.getMessage(), e);
            return Observable.error(e);
        }
    }
}
