/*
 * Declares the user-center and template endpoints as a Retrofit interface that returns RxJava 2
 * types. UCenterRequests gets an instance from ServiceFactory and hands it bodies already
 * serialized by JsonRequestBuilder, so no converter builds the request JSON. The methods that
 * return Single emit one response or an error. The Observable ones are handled the same way by
 * callers, who subscribe to them.
 */
package com.selvanex.mobile.platform.ucenter.api;

import com.selvanex.mobile.platform.httpcore.BaseResponse;
import com.selvanex.mobile.platform.ucenter.api.model.AccountBinding;
import com.selvanex.mobile.platform.ucenter.api.model.BindResponse;
import com.selvanex.mobile.platform.ucenter.api.model.BindingResponse;
import com.selvanex.mobile.platform.ucenter.api.model.FodderList;
import com.selvanex.mobile.platform.ucenter.api.model.LoginResponse;
import com.selvanex.mobile.platform.ucenter.api.model.SendMailResponse;
import com.selvanex.mobile.platform.ucenter.api.model.TemplateUploadResponse;
import com.selvanex.mobile.platform.ucenter.api.model.UserBindInfoResponse;
import com.selvanex.mobile.platform.ucenter.api.model.UserInfoResponse;
import com.selvanex.mobile.platform.ucenter.api.model.UserRouterResponse;

import java.util.Map;

import io.reactivex.Observable;
import io.reactivex.Single;
import okhttp3.RequestBody;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

// Overloads taking a url send the request to that full address instead of the default path.
public interface UCenterApi {
    /**
     * UCenterRequests.login calls this when no domain is set. Otherwise it calls the overload
     * below, passing the domain plus this same path.
     */
    @POST(value = "/api/rest/ucenter/v2/login")
    Observable<LoginResponse> login(@Body RequestBody params);

    @POST
    Observable<LoginResponse> login(@Url String url, @Body RequestBody params);

    @POST(value = "/api/rest/ucenter/v2/userBindInfo")
    Observable<UserBindInfoResponse> userBindInfo(@Body RequestBody params);

    /**
     * Same userBindInfo resource without the v2 segment, parsed as AccountBinding rather than
     * UserBindInfoResponse.
     */
    @POST(value = "/api/rest/ucenter/userBindInfo")
    Observable<AccountBinding> bindAccountInfo(@Body RequestBody params);

    /**
     * The bind endpoints differ by path and response type only; all take a prebuilt JSON body.
     */
    @POST(value = "/api/rest/ucenter/userBind")
    Observable<BindingResponse> bindAccount(@Body RequestBody params);

    @POST(value = "/api/rest/ucenter/userAccountBind")
    Observable<BindResponse> bindSNS(@Body RequestBody params);

    @POST(value = "/api/rest/ucenter/info")
    Observable<UserInfoResponse> info(@Body RequestBody params);

    @POST
    Observable<UserInfoResponse> info( @Url String url,@Body RequestBody params);

    /**
     * Answers with a LoginResponse like login, so loginWithToken can reuse the login handling for
     * a uid and token pair.
     */
    @POST(value = "/api/rest/ucenter/token")
    Observable<LoginResponse> token(@Body RequestBody params);

    @POST
    Observable<LoginResponse> token(@Url String url,@Body RequestBody params);

    @POST(value = "/api/rest/ucenter/sendMail")
    Single<SendMailResponse> sendMail(@Body RequestBody params);

    @POST
    Single<SendMailResponse> sendMail(@Url String url, @Body RequestBody params);


    @POST(value = "/api/rest/ucenter/userRouter")
    Single<UserRouterResponse> userRouter(@Body RequestBody params);

    @POST
    Single<UserRouterResponse> userRouter(@Url String url, @Body RequestBody params);

    @POST(value = "/api/rest/ucenter/sendCode")
    Single<BaseResponse> sendCode(@Body RequestBody params);

    @POST
    Single<BaseResponse> sendCode(@Url String url, @Body RequestBody params);

    @POST(value = "/api/rest/ucenter/verifyCode")
    Observable<BaseResponse> verifyCode(@Body RequestBody params);

    @POST(value = "/api/rest/ucenter/addOrUpdateUserInfo")
    Observable<BaseResponse> modifyCreatorInfo(@Body RequestBody params);

    @POST(value = "/api/rest/ucenter/deactivate")
    Observable<BaseResponse> deactivate(@Body RequestBody params);

    /**
     * Template endpoints sit under a different prefix than the user-center ones.
     */
    @POST(value = "/vcm/creator/app/template")
    Observable<TemplateUploadResponse> uploadTemplate(@Body RequestBody params);

    /**
     * A GET with no body. Each map entry becomes a query parameter, and Retrofit rejects a null
     * key or value with IllegalArgumentException.
     */
    @GET(value = "/vcm/creator/app/template/list")
    Observable<FodderList> getTemplateList(@QueryMap Map<String, Object> params);
}
