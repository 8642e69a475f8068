/*
 * Builds and sends user-center requests. Each method packs its arguments into a JSONObject and
 * wraps it through JsonRequestBuilder with a RequestContext carrying the product id. It then gets
 * a UCenterApi from ServiceFactory for the same path. When a domain is given it calls the @Url
 * overload with domain plus path, otherwise the default-path method. Every returned stream
 * subscribes on the IO scheduler. Exceptions while assembling the request are logged and returned
 * as error streams, so callers handle all failures in the error callback.
 */
package com.selvanex.mobile.platform.ucenter.api;

import android.text.TextUtils;

import com.selvanex.mobile.platform.httpcore.BaseResponse;
import com.selvanex.mobile.platform.httpcore.RequestContext;
import com.selvanex.mobile.platform.httpcore.ServiceFactory;
import com.selvanex.mobile.platform.ucenter.api.model.LoginResponse;
import com.selvanex.mobile.platform.ucenter.api.model.SendMailReq;
import com.selvanex.mobile.platform.ucenter.api.model.SendMailResponse;
import com.selvanex.mobile.platform.ucenter.api.model.UserInfoResponse;
import com.selvanex.mobile.platform.ucenter.api.model.UserRouterResponse;
import unnamed.Logger;

import java.util.HashSet;

import org.json.JSONObject;

import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.schedulers.Schedulers;
import okhttp3.RequestBody;

public class UCenterRequests {

    /**
     * Five endpoint paths, added once by the static block when the class loads. It covers the v2
     * login and userBindInfo paths, both template paths and addOrUpdateUserInfo, but not
     * verifyCode, info, token, sendMail, userRouter or sendCode.
     */
    public static final HashSet<String> ALLOWED_PATHS = new HashSet<>();

    static {
        ALLOWED_PATHS.add("/api/rest/ucenter/v2/login");
        ALLOWED_PATHS.add("/api/rest/ucenter/v2/userBindInfo");
        ALLOWED_PATHS.add("/vcm/creator/app/template/list");
        ALLOWED_PATHS.add("/vcm/creator/app/template");
        ALLOWED_PATHS.add("/api/rest/ucenter/addOrUpdateUserInfo");

    }


    /**
     * Sends phone, zone and code with a null context instead of one carrying a product id. There
     * is no domain argument, so the call always uses the default path.
     */
    public static Observable<BaseResponse> verifyCode2(String phone, String zone, String code) {
        try {
            JSONObject json = new JSONObject();
            json.put("phone", phone);
            json.put("zone", zone);
            json.put("code", code);
            return (ServiceFactory.createService(UCenterApi.class, "/api/rest/ucenter/verifyCode").verifyCode(JsonRequestBuilder.buildRequestBody("/api/rest/ucenter/verifyCode", json, null))).subscribeOn(Schedulers.io());
        } catch (Exception e) {
            Logger.e("AIVideoHttpCore", "verifyCode->e=" + e.getMessage(), e);
            return Observable.error((Throwable) e);
        }
    }

    /**
     * The context's product id comes from the produceId argument, not from the params' productId
     * field.
     */
    public static Observable<LoginResponse> login(String produceId,LoginRequestParams loginRequestParams) {
        try {
            JSONObject json = new JSONObject();
            json.put("accountId", loginRequestParams.accountId);
            // If the builder never ran a flow method, snsType is null. This line then throws
            // NullPointerException, which the catch turns into an error Observable.
            json.put("accountType", loginRequestParams.snsType.value);
            // org.json drops a key whose value is null, so a null accessToken or accountId is
            // simply absent from the body.
            json.put("accessToken", loginRequestParams.accessToken);
            // TextUtils.isEmpty is true for null and "". Each optional key is therefore sent only
            // with real content. For example, withEmailCode("id1", "123456", "us") yields
            // accountId, accountType 60, countryCode "US" and code, with no zoneCode.
            if (!TextUtils.isEmpty(loginRequestParams.countryCode)) {
                json.put("countryCode", loginRequestParams.countryCode.toUpperCase());
            }
            if (!TextUtils.isEmpty(loginRequestParams.platformUserId)) {
                json.put("platformUserId", loginRequestParams.platformUserId);
            }
            if (!TextUtils.isEmpty(loginRequestParams.code)) {
                json.put("code", loginRequestParams.code);
            }
            if (!TextUtils.isEmpty(loginRequestParams.zoneCode)) {
                json.put("zoneCode", loginRequestParams.zoneCode);
            }
            UCenterApi api = ServiceFactory.createService(UCenterApi.class, "/api/rest/ucenter/v2/login");
            RequestContext requestContext = new RequestContext();
            requestContext.produceId = produceId;
            RequestBody buildRequestBody = JsonRequestBuilder.buildRequestBody("/api/rest/ucenter/v2/login", json, requestContext);

            Observable<LoginResponse> result;
            // A non-empty domain is joined to the path and passed as @Url. Retrofit uses it as a
            // full address when it has a scheme and otherwise resolves it against the service's
            // base URL.
            if(!TextUtils.isEmpty(loginRequestParams.getDomain())){
                result = api.login(loginRequestParams.getDomain()+"/api/rest/ucenter/v2/login", buildRequestBody);
            }else{
                result = api.login(buildRequestBody);
            }
            // subscribeOn moves the network call onto the IO scheduler when subscribed. Callers
            // still choose their own observeOn thread for results.
            return result.subscribeOn(Schedulers.io());
        } catch (Exception e) {
            Logger.e("AIVideoHttpCore", "login->e=" + e.getMessage(), e);
            return Observable.error((Throwable) e);
        }
    }


    /**
     * Argument order is domain then produceId, the reverse of loginWithToken. A swapped call would
     * compile and send the wrong values.
     */
    public static Observable<UserInfoResponse> getUserInfo(String domain,String produceId,long uid,String token) {
        try {
            JSONObject json = new JSONObject();
            json.put("uid",uid);
            json.put("token",token);
            UCenterApi api = ServiceFactory.createService(UCenterApi.class, "/api/rest/ucenter/info");
            RequestContext requestContext = new RequestContext();
            requestContext.produceId = produceId;
            RequestBody buildRequestBody = JsonRequestBuilder.buildRequestBody("/api/rest/ucenter/info", json, requestContext);
            Observable<UserInfoResponse> result;
            if(!TextUtils.isEmpty(domain)){
                result = api.info(domain+"/api/rest/ucenter/info" ,buildRequestBody);
            }else{
                result = api.info(buildRequestBody);
            }
            return result.subscribeOn(Schedulers.io());
        } catch (Exception e) {
            Logger.e("AIVideoHttpCore", "login->e=" + e.getMessage(), e);
            return Observable.error((Throwable) e);
        }
    }


    /**
     * Posts the same uid and token body as getUserInfo, but to the token endpoint, and yields a
     * LoginResponse.
     */
    public static Observable<LoginResponse> loginWithToken(String produceId,String domain,long uid,String token) {
        try {
            JSONObject json = new JSONObject();
            json.put("uid",uid);
            json.put("token",token);
            UCenterApi api = ServiceFactory.createService(UCenterApi.class, "/api/rest/ucenter/token");
            RequestContext requestContext = new RequestContext();
            requestContext.produceId = produceId;
            RequestBody buildRequestBody = JsonRequestBuilder.buildRequestBody("/api/rest/ucenter/token", json, requestContext);
            Observable<LoginResponse> result;
            if(!TextUtils.isEmpty(domain)){
                result =  api.token(domain + "/api/rest/ucenter/token", buildRequestBody);
            }else{
                result =  api.token(buildRequestBody);
            }
            return result.subscribeOn(Schedulers.io());
        } catch (Exception e) {
            Logger.e("AIVideoHttpCore", "login->e=" + e.getMessage(), e);
            return Observable.error((Throwable) e);
        }
    }

    /**
     * Every value comes from the request object. The product id is used twice, in the body and in
     * the context, and the key "toAdress" is sent exactly as written.
     */
    public static Single<SendMailResponse> sendMail(SendMailReq req) {
        try {
            JSONObject json = new JSONObject();
            json.put("toAdress",req.getToAdress());
            json.put("productId",req.getProductId());
            json.put("zone",req.getZone());
            UCenterApi api = ServiceFactory.createService(UCenterApi.class, "/api/rest/ucenter/sendMail");
            RequestContext requestContext = new RequestContext();
            requestContext.produceId = req.getProductId();
            RequestBody buildRequestBody = JsonRequestBuilder.buildRequestBody("/api/rest/ucenter/sendMail", json, requestContext);
            Single<SendMailResponse> result;
            if(!TextUtils.isEmpty(req.getDomain())){
                result = api.sendMail(req.getDomain()+"/api/rest/ucenter/sendMail" ,buildRequestBody);
            }else{
                result = api.sendMail(buildRequestBody);
            }
            return result.subscribeOn(Schedulers.io());
        } catch (Exception e) {
            Logger.e("AIVideoHttpCore", "login->e=" + e.getMessage(), e);
            // Single.error keeps the failure in the same stream type that successful calls return.
            return Single.error((Throwable) e);
        }
    }

    /**
     * accountType is a raw int. Passing a LoginRequestParams.SnsType value, such as 60 for EMAIL1,
     * matches what login sends.
     */
    public static Single<UserRouterResponse> userRouter(String accountId, int accountType, String produceId, String domain) {
        try {
            JSONObject json = new JSONObject();
            json.put("accountId", accountId);
            json.put("accountType", accountType);

            UCenterApi api = ServiceFactory.createService(UCenterApi.class, "/api/rest/ucenter/userRouter");
            RequestContext requestContext = new RequestContext();
            requestContext.produceId = produceId;
            RequestBody buildRequestBody = JsonRequestBuilder.buildRequestBody("/api/rest/ucenter/userRouter", json, requestContext);
            Single<UserRouterResponse> result;
            if(!TextUtils.isEmpty(domain)){
                result = api.userRouter(domain+"/api/rest/ucenter/userRouter" ,buildRequestBody);
            }else{
                result = api.userRouter(buildRequestBody);
            }
            return result.subscribeOn(Schedulers.io());
        } catch (Exception e) {
            Logger.e("AIVideoHttpCore", "userRoute->e=" + e.getMessage(), e);
            return Single.error((Throwable) e);
        }
    }


    /**
     * Reads only phone, zone, productId and domain from the config; its listeners play no part in
     * the request.
     */
    public static Single<BaseResponse> sendCode(PhoneLoginConfig phoneLoginConfig) {
        try {
            JSONObject json = new JSONObject();
            json.put("phone", phoneLoginConfig.getPhone());
            json.put("zone", phoneLoginConfig.getZone());
            json.put("productId", phoneLoginConfig.getProductId());
            UCenterApi api = ServiceFactory.createService(UCenterApi.class, "/api/rest/ucenter/sendCode");
            RequestContext requestContext = new RequestContext();
            // The same productId feeds both the body field and the context, so one config value
            // controls both.
            requestContext.produceId=phoneLoginConfig.getProductId();
            RequestBody buildRequestBody = JsonRequestBuilder.buildRequestBody("/api/rest/ucenter/sendCode", json, requestContext);
            Single<BaseResponse> result;
            if(!TextUtils.isEmpty(phoneLoginConfig.getDomain())){
                result = api.sendCode(phoneLoginConfig.getDomain()+"/api/rest/ucenter/sendCode" ,buildRequestBody);
            }else{
                result = api.sendCode(buildRequestBody);
            }
            return result.subscribeOn(Schedulers.io());
        } catch (Exception e) {
            Logger.e("AIVideoHttpCore", "sendCode->e=" + e.getMessage(), e);
            return Single.error((Throwable) e);
        }
    }
}
