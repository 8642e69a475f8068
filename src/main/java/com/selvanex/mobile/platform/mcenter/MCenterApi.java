package com.selvanex.mobile.platform.mcenter;

import com.selvanex.mobile.platform.mcenter.model.PushClientResponse;

import unnamed.ApiPath;
import unnamed.Body;
import unnamed.Observable3;
import unnamed.RequestBody;

/**
 * Push-token report endpoint. MCenterApiProxy repeats this exact path when it creates the service
 * and builds the body.
 */
public interface MCenterApi {

    @ApiPath("api/rest/mc/push/reportToken/v2")
    Observable3<PushClientResponse> reportToken(@Body RequestBody params);
}
