/*
 * Turns one finished CallRecord into a flat string map and hands it to the application's
 * EventCallback under one of two event ids. Optional facts are added only when they are non-empty
 * or positive. Method, URL, Param, isFirst, StatusCode, ErrorCode and MethodName are always put,
 * and some of them can be null values.
 */
package com.selvanex.mobile.platform.httpevent;

import android.text.TextUtils;

import java.util.HashMap;

public class EventReporter {

    static void report(EventCallback config, CallRecord callRecord) {
        // A null callback, which listeners for localhost calls have, means nothing is built or
        // reported.
        if (null == config)
            return;
        HashMap<String, String> info = new HashMap<>();
        /** Protocol **/
        if (!TextUtils.isEmpty(callRecord.protocol)) {
            info.put("protocol", callRecord.protocol);
        }
        /** 域名 **/
        if (!TextUtils.isEmpty(callRecord.domain)) {
            info.put("domain", callRecord.domain);
        }

        /** 服务端地址 **/
        if (!TextUtils.isEmpty(callRecord.socketAddress)) {
            info.put("inetSocketAddress", callRecord.socketAddress);
        }

        /** 代理**/
        if (!TextUtils.isEmpty(callRecord.proxy)) {
            info.put("proxy", callRecord.proxy);
        }

        //Method & URL & Param
        info.put("Method", callRecord.method);
        info.put("URL", callRecord.url);
        // Param is the URL-decoded request body, or null when there was no body or it was not
        // printable.
        info.put("Param", callRecord.param);

        /** request length **/
        if (callRecord.requestBytes > 0) {
            info.put("requestByte", String.valueOf(callRecord.requestBytes));
        }
        /** response length **/
        if (callRecord.responseBytes > 0) {
            info.put("responseByte", String.valueOf(callRecord.responseBytes));
        }

        boolean isFistRequest = callRecord.isFirst();
        // Set to "true" only when both the DNS and the connect timing were recorded for this call.
        info.put("isFirst", String.valueOf(isFistRequest));

        /** 请求状态码 **/
        info.put("StatusCode", callRecord.statusCodeString());

        /** 请求错误码 **/
        info.put("ErrorCode", String.valueOf(callRecord.errorCode));

        /** 请求时长 ms**/
        if (callRecord.totalCostMills > 0) {
            info.put("CostMills", String.valueOf(callRecord.totalCostMills));
        }

        /** DNS解析耗时 **/
        if (callRecord.hasDnsCost()) {
            // Zero milliseconds counts here, because the DNS timing keeps any value of 0 or more.
            info.put("dnsCostMills", String.valueOf(callRecord.dnsCostMills));
        }
        /** 建连耗时 **/
        if (callRecord.connect()) {
            info.put("connectCostMills", String.valueOf(callRecord.connectCostMills));
        }
        /** 请求到到响应的时长 **/
        if (callRecord.responseCostMills > 0) {
            info.put("responseCostMills", String.valueOf(callRecord.responseCostMills));
        }
        /** 请求接口名称 **/
        info.put("MethodName", callRecord.methodName);
        /** 接口和错误类型组合 **/
        if (callRecord.errorCode != 0) {
            // Joins the path and the parsed error code, so /v1/make with 1001 gives /v1/make_1001;
            // it is skipped when no error code was parsed.
            info.put("MethodName_ErrorCode", callRecord.methodName + "_" + callRecord.errorCode);
        }
        /** 请求ID **/
        if (!TextUtils.isEmpty(callRecord.traceId)) {
            info.put("X-Xiaoying-Security-traceid", callRecord.traceId);
        }
        /** 错误原因 **/
        if (!TextUtils.isEmpty(callRecord.errorMsg)) {
            info.put("ErrorMessage", callRecord.errorMsg);
        }
        // Calls taking 60000 ms or more are sent under a separate event id, while 59999 ms stays
        // on this one.
        String EVENT_ID = "DEV_Event_API_Analysis";

        //单独统计超过一分钟cost的事件
        if (callRecord.totalCostMills >= 60 * 1000) {
            EVENT_ID = "DEV_Event_API_Analysis_Over_60";
        }
        // The map is handed over and not kept here, so the callback may hold on to it or change
        // it.
        config.onKVEvent(EVENT_ID, info);
    }
}
