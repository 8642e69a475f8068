/*
 * Turns an endpoint path, an optional content object and a request context into a JSON POST body.
 * The inherited buildRequestJson makes the envelope, and the content is nested under it before the
 * whole object is serialized.
 */
package com.selvanex.mobile.platform.ucenter.api;

import com.selvanex.mobile.platform.httpcore.BaseRequestBuilder;
import com.selvanex.mobile.platform.httpcore.RequestContext;

import org.json.JSONException;
import org.json.JSONObject;
import okhttp3.MediaType;
import okhttp3.RequestBody;


public class JsonRequestBuilder extends BaseRequestBuilder {

    public static RequestBody buildRequestBody(String apiPath, JSONObject content, RequestContext requestContext) throws IllegalArgumentException, JSONException {
        JSONObject requestJson = buildRequestJson(apiPath, "POST", requestContext);
        // A null content leaves the envelope with no "content" key instead of failing.
        if (content != null) {
            requestJson.put("content", content);
        }
        // The media type names no charset, so OkHttp encodes the string as UTF-8.
        return RequestBody.create(MediaType.parse("application/json"), requestJson.toString());
    }
}
