/*
 * Retrofit interface declaring the support endpoints, each a POST whose JSON body the caller
 * supplies as a prebuilt RequestBody. Most calls return an RxJava Observable, while queryElement
 * returns a Single, so it emits one response or an error.
 */
package com.selvanex.mobile.platform.support.api;

import com.selvanex.mobile.platform.support.api.model.AppConfigResponse;
import com.selvanex.mobile.platform.support.api.model.AppDialogResponse;
import com.selvanex.mobile.platform.support.api.model.AppInfoResponse;
import com.selvanex.mobile.platform.support.api.model.BannerConfig;
import com.selvanex.mobile.platform.support.api.model.HDConfigResponse;
import com.selvanex.mobile.platform.support.api.model.PageElementResp;
import com.selvanex.mobile.platform.support.api.model.brand.AppBrand;

import retrofit2.http.Body;
import io.reactivex.Observable;
import okhttp3.RequestBody;
import retrofit2.http.POST;
import io.reactivex.Single;

public interface SupportApi {
    @POST("/api/rest/support/versionInfo/queryAppInfo")
    Observable<AppInfoResponse> queryAppInfo(@Body RequestBody param);

    @POST("/api/rest/support/appConfig/queryDialog")
    Observable<AppDialogResponse> queryAppDialog(@Body RequestBody param);

    @POST("/api/rest/support/appConfig/queryBanner")
    Observable<BannerConfig> appBanner(@Body RequestBody param);

    @POST("/api/rest/support/appConfig/queryBrand")
    Observable<AppBrand> appBrand(@Body RequestBody param);


    /**
     * Posts to the efficacy endpoint rather than an appConfig path, and maps the reply to
     * AppConfigResponse.
     */
    @POST("/api/rest/support/efficacy/queryEfficacy")
    Observable<AppConfigResponse> appConfig(@Body RequestBody param);

    @POST("/api/rest/support/appConfig/queryHdConfig")
    Observable<HDConfigResponse> queryHdConfig(@Body RequestBody param);

    /**
     * This path uses snake_case segments, unlike the others, and SupportApiProxy.queryPageElement
     * builds its body.
     */
    @POST("/api/rest/support/app_page_info/query_element")
    Single<PageElementResp> queryElement(@Body RequestBody param);

}
