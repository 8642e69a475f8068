package com.selvanex.mobile.platform.link;

import com.selvanex.mobile.platform.link.model.ShortLinkResponse;

import java.util.Map;

import unnamed.ApiPath;
import unnamed.Body;
import unnamed.GET;
import unnamed.Observable3;
import unnamed.Path;
import unnamed.QueryMap;
import unnamed.RequestBody;

/**
 * Endpoints that turn long links into short ones and back; both calls decode into
 * ShortLinkResponse.
 */
public interface QLinkApi {

    @ApiPath("/app/url")
    Observable3<ShortLinkResponse> long2Short(@Body RequestBody requestBody);

    /**
     * sId fills the {sid} path segment, and every entry of params is sent as a query parameter.
     */
    @GET("/app/{sid}")
    Observable3<ShortLinkResponse> short2Long(@Path("sid") String sId, @QueryMap Map<String, Object> params);
}
