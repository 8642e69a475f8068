/*
 * Retrofit interface with a single POST that sends a prepared request body to
 * api/rest/mc/push/reportToken/v2.
 */
package com.selvanex.mobile.platform.mcenter;

import com.selvanex.mobile.platform.mcenter.model.PushClientResponse;

import io.reactivex.Observable;
import okhttp3.RequestBody;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface MCenterApi {

    @POST("api/rest/mc/push/reportToken/v2")
    Observable<PushClientResponse> reportToken(@Body RequestBody params);
}
