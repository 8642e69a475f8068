package com.selvanex.mobile.platform.httpcore;

import org.json.JSONException;
import org.json.JSONObject;

import okhttp3.RequestBody;

/**
 * A request body for the user of requestContext instead of the session's user.
 */
public class ContextRequestBodyBuilder {

    public static RequestBody build(String apiPath, JSONObject content, RequestContext requestContext) throws JSONException {
        return RequestBodyBuilder.buildWithContext(apiPath, content, requestContext);
    }
}
