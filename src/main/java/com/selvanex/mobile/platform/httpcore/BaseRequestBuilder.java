/*
 * Builds the signed envelope each request body starts with, reading the app config and the user
 * session from ServiceFactory. User fields come from a RequestContext when one is given, else from
 * the session unless withUser is false; the device id comes from the session whenever it has one.
 */
package com.selvanex.mobile.platform.httpcore;

import android.text.TextUtils;

import com.selvanex.mobile.platform.httpcore.session.AppConfig;
import com.selvanex.mobile.platform.httpcore.session.UserSession;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Builds the JSON envelope of a request: app, method, path, time, user and device, and a
 * signature over them. The callers put the payload under "content".
 */
public class BaseRequestBuilder {

    /**
     * Uses withUser true, though a non-null requestContext makes that flag irrelevant.
     */
    public static JSONObject buildRequestJson(String apiPath, String method, RequestContext requestContext) throws JSONException {
        return buildRequestJson(apiPath, method, requestContext, true);
    }

    /**
     * withUser false leaves out the session's user (the device is always sent).
     */
    public static JSONObject buildRequestJson(String apiPath, String method, RequestContext requestContext, boolean withUser) throws JSONException {
        if (TextUtils.isEmpty(apiPath)) {
            throw new IllegalArgumentException("apiPath is empty");
        }
        // Without init the app key is empty, but the request is still built and signed.
        AppConfig config = ServiceFactory.getInitConfig();
        String appKey = config != null ? config.appKey : "";
        // Seconds since the epoch, as one string, so the same text goes into the JSON and into the
        // signature.
        String timestamp = String.valueOf(System.currentTimeMillis() / 1000L);
        JSONObject json = new JSONObject();
        json.put("appKey", appKey);
        if (config != null && config.appVersion != null) {
            json.put("productId", config.appVersion);
        }
        json.put("method", method);
        json.put("apiPath", apiPath);
        json.put("timestamp", timestamp);
        UserSession session = ServiceFactory.getSession();
        if (session != null && session.getDeviceId() != null) {
            json.put("deviceId", session.getDeviceId());
        }
        if (requestContext != null) {
            // requestContext replaces the session entirely: userId falls back to uid, token
            // prefers userToken, and empty values are left out.
            putIfSet(json, "userId", requestContext.userId != null ? requestContext.userId : requestContext.uid);
            putIfSet(json, "token", requestContext.userToken != null ? requestContext.userToken : requestContext.token);
            putIfSet(json, "produceId", requestContext.produceId);
        } else if (withUser && session != null) {
            // A session user id of 0 counts as no user.
            if (session.getUserId() != null && session.getUserId() != 0L) {
                json.put("userId", String.valueOf(session.getUserId()));
            }
            putIfSet(json, "token", session.getToken());
        }
        // Only appKey, method, apiPath and timestamp are signed, not the user, device or content;
        // appKey "k", method "POST", path "a/b" and timestamp "100" sign "kPOSTa/b100".
        json.put("sign", sign(appKey + method + apiPath + timestamp));
        return json;
    }

    private static void putIfSet(JSONObject json, String key, String value) throws JSONException {
        if (!TextUtils.isEmpty(value)) {
            json.put(key, value);
        }
    }

    /**
     * Hex MD5 of text.
     */
    public static String sign(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                // %02x gives a byte its unsigned two-digit form, so -1 becomes "ff" and the 16 MD5
                // bytes make 32 hex characters.
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            // Every Java platform must provide MD5, so this is not expected to happen.
            throw new IllegalStateException(e);
        }
    }
}
