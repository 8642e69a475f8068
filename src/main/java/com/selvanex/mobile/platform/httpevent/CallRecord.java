/*
 * Mutable holder for the facts of one HTTP call. The event listener fills it piece by piece as
 * OkHttp events arrive, and EventReporter reads it once when the call ends or fails.
 */
package com.selvanex.mobile.platform.httpevent;

import okhttp3.Call;


class CallRecord {

    public String traceId;
    public String requestInfo;
    public String protocol;
    public String domain;
    public String socketAddress;
    public String proxy;
    public String responseProtocol;
    public String method;
    public String methodName;
    public String url;
    public String param;
    public long responseBytes;
    public long requestBytes;
    public Integer statusCode;
    public int errorCode;
    public Long dnsCostMills;
    public Long connectCostMills;
    public long responseCostMills;
    public long totalCostMills;
    public String errorMsg;
    public String schema;
    /**
     * Moved forward as each stage starts, so after a failure it names the last stage that was
     * reached.
     */
    public RequestStage stage = RequestStage.begin;

    /**
     * Reads the scheme, host, method, encoded path and full URL from the call's request,
     * overwriting any earlier values.
     */
    public void captureRequest(Call call) {
        schema = call.request().url().scheme();
        domain = call.request().url().host();
        method = call.request().method();
        methodName = call.request().url().encodedPath();
        url = call.request().url().toString();
    }

    /**
     * Falls back to the stage offset when no status arrived: a call that failed after dnsStart
     * reports "-20".
     */
    public String statusCodeString() {
        return String.valueOf(statusCode == null || statusCode == 0 ? stage.getOffset() : statusCode);
    }

    public boolean hasDnsCost() {
        return dnsCostMills != null && dnsCostMills >= 0;
    }

    public boolean connect() {
        return connectCostMills != null && connectCostMills >= 0;
    }

    /**
     * True only when both the DNS and the connect timing were stored for this call; a DNS time of
     * 0 ms still counts.
     */
    public boolean isFirst() {
        return hasDnsCost() && connect();
    }
}
