package com.selvanex.mobile.platform.httpcore;

import org.json.JSONException;
import org.json.JSONObject;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * The JSON body of a request: the envelope (BaseRequestBuilder) with the payload under "content".
 */
public class RequestBodyBuilder {
    public static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    public static RequestBody build(String apiPath, JSONObject content) throws JSONException {
        return build(apiPath, content, true);
    }

    /**
     * withUser false: the request is not made for the logged-in user.
     */
    public static RequestBody build(String apiPath, JSONObject content, boolean withUser) throws JSONException {
        JSONObject json = BaseRequestBuilder.buildRequestJson(apiPath, "POST", null, withUser);
        if (content != null) {
            json.put("content", content);
        }
        return RequestBody.create(JSON, json.toString());
    }

    public static RequestBody buildWithContext(String apiPath, JSONObject content, RequestContext requestContext) throws JSONException {
        JSONObject json = BaseRequestBuilder.buildRequestJson(apiPath, "POST", requestContext);
        if (content != null) {
            json.put("content", content);
        }
        return RequestBody.create(JSON, json.toString());
    }
}
