/*
 * Retrofit interface for a link service: long2Short posts a prepared body to /app/url, and
 * short2Long fills the {sid} path segment and adds every map entry as a query parameter. Both emit
 * a ShortLinkResponse.
 */
package com.selvanex.mobile.platform.link;

import com.selvanex.mobile.platform.link.model.ShortLinkResponse;

import java.util.Map;

import io.reactivex.Observable;
import okhttp3.RequestBody;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.QueryMap;

public interface QLinkApi {

    @POST("/app/url")
    Observable<ShortLinkResponse> long2Short(@Body RequestBody requestBody);

    @GET("/app/{sid}")
    Observable<ShortLinkResponse> short2Long(@Path("sid") String sId, @QueryMap Map<String, Object> params);
}
