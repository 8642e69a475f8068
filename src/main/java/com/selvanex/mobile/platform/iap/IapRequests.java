/*
 * Builds commerce requests and runs them through IapApi. Each public method turns its arguments
 * into a JSONObject, either by round-tripping a request model through Gson or by putting fields by
 * hand. RequestBodyBuilder wraps that object for the endpoint path, and ServiceFactory supplies
 * the service for the same path. Methods taking baseUrl use the @Url overload when it is
 * non-empty. Every call passes through withErrorHandling, which reports responses and
 * ApiException2 errors to listeners held in a static map, so register listeners before the
 * requests whose results they must see.
 */
package com.selvanex.mobile.platform.iap;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.selvanex.mobile.platform.httpcore.BaseResponse;
import com.selvanex.mobile.platform.httpcore.RequestBodyBuilder;
import com.selvanex.mobile.platform.httpcore.RequestContext;
import com.selvanex.mobile.platform.httpcore.ServiceFactory;
import com.selvanex.mobile.platform.iap.model.CoinQueryResp;
import com.selvanex.mobile.platform.iap.model.ConsumableReq;
import com.selvanex.mobile.platform.iap.model.ConsumableResp;
import com.selvanex.mobile.platform.iap.model.ModelResp;
import com.selvanex.mobile.platform.iap.model.PaymentReq;
import com.selvanex.mobile.platform.iap.model.RightTempResp;
import com.selvanex.mobile.platform.iap.model.VipFuncStatusReq;
import com.selvanex.mobile.platform.iap.model.VipFuncStatusResp;
import com.selvanex.mobile.platform.iap.model.VipGoodsConfigResp;
import com.selvanex.mobile.platform.iap.model.VipGoodsReq;
import com.selvanex.mobile.platform.iap.model.VipNoticeGetReq;
import com.selvanex.mobile.platform.iap.model.VipNoticeGetResp;
import com.selvanex.mobile.platform.iap.model.VipNoticeSetReq;
import com.selvanex.mobile.platform.iap.model.VipNoticeSetResp;
import com.selvanex.mobile.platform.iap.model.VipQueryResp;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

import unnamed.ApiException2;
import unnamed.OrderStatusObserver;
import io.reactivex.Single;
import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;
import okhttp3.RequestBody;

/**
 * All members are static; the listener map is the only shared state.
 */
public class IapRequests {

    /**
     * Gson writes the model to a JSON string, which is reparsed into a JSONObject for
     * RequestBodyBuilder. Model fields that are null are absent from the body, because Gson skips
     * nulls by default.
     */
    public static Single<VipFuncStatusResp> queryVipFuncStatus2(VipFuncStatusReq req) {
        try {
            Gson gson = new Gson();
            String json = gson.toJson(req);
            JSONObject data = new JSONObject(json);

            RequestBody requestBody = RequestBodyBuilder.build("api/rest/commerce/integrate/vip/function/query", data);

            // The inner observeOn(mainThread) makes withErrorHandling's observer, and so the
            // listener calls, run on the main thread.
            return withErrorHandling(ServiceFactory.create(IapApi.class, "api/rest/commerce/integrate/vip/function/query")
                    .queryVipFuncStatus(requestBody)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread()));
        } catch (Exception e) {
            unnamed.Logger.e("AIVideoHttpCore", "query_vip_func_status->e=" + e.getMessage(), e);

            return Single.error(e);
        }
    }

    public static Single<VipGoodsConfigResp> queryVipGoodsConfig(VipGoodsReq req) {
        try {
            Gson gson = new Gson();
            String json = gson.toJson(req);
            JSONObject data = new JSONObject(json);

            IapApi apiService = ServiceFactory.create(IapApi.class, "api/rest/commerce/integrate/commodity/foreign/query");
            RequestBody requestBody = RequestBodyBuilder.build("api/rest/commerce/integrate/commodity/foreign/query", data);

            return withErrorHandling(apiService
                    .getVipGoodsConfig(requestBody)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread()));
        } catch (Exception e) {
            // A failure while building the request is returned as an error Single rather than
            // thrown, so callers handle every failure in onError.
            return Single.error(e);
        }
    }

    public static Single<VipNoticeGetResp> queryVipNotice2(VipNoticeGetReq getReq) {
        try {
            Gson gson = new Gson();
            String json = gson.toJson(getReq);
            JSONObject data = new JSONObject(json);

            IapApi apiService = ServiceFactory.create(IapApi.class, "/api/rest/commerce/integrate/subscribe/query/notice/extend");
            RequestBody requestBody = RequestBodyBuilder.build("/api/rest/commerce/integrate/subscribe/query/notice/extend", data);
            Single<VipNoticeGetResp> observable = apiService.queryVipNotice(requestBody);

            return withErrorHandling(observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()));
        } catch (Exception e) {
            unnamed.Logger.e("AIVideoHttpCore", "setVipNotice->e=" + e.getMessage(), e);

            return Single.error(e);
        }
    }

    public static Single<VipNoticeSetResp> setVipNotice2(VipNoticeSetReq setReq) {
        try {
            Gson gson = new Gson();
            String json = gson.toJson(setReq);
            JSONObject data = new JSONObject(json);

            IapApi apiService = ServiceFactory.create(IapApi.class, "/api/rest/commerce/integrate/subscribe/accept/notice/extend");
            RequestBody requestBody = RequestBodyBuilder.build("/api/rest/commerce/integrate/subscribe/accept/notice/extend", data);
            Single<VipNoticeSetResp> observable = apiService.setVipNotice(requestBody);

            return withErrorHandling(observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()));
        } catch (Exception e) {
            unnamed.Logger.e("AIVideoHttpCore", "setVipNotice->e=" + e.getMessage(), e);

            return Single.error(e);
        }
    }

    public static Single<RightTempResp> queryUserRightTemp(
            String baseUrl,
            RequestContext requestContext,
            int pageNum,
            int pageSize,
            int[] typeList
    ) {
        try {
            JSONObject data = new JSONObject();
            // typeList is sent only when non-null, as a JSON array of its elements, for example
            // {1, 3} becomes [1,3].
            if (typeList != null)
                data.put("typeList", new JSONArray(typeList));
            // A null requestContext throws here, and the catch turns that into Single.error.
            data.put("token", requestContext.token);
            // pageNum goes out as a string while pageSize stays a number, for example 2 and 20
            // become "2" and 20.
            data.put("pageNum", "" + pageNum);
            data.put("pageSize", pageSize);

            IapApi apiService = ServiceFactory.create(IapApi.class, "/api/rest/commerce/integrate/user/rights/query");
            // Unlike the Gson-based VIP methods, the baseUrl variants build the body with the
            // caller's RequestContext.
            RequestBody requestBody = RequestBodyBuilder.buildWithContext("/api/rest/commerce/integrate/user/rights/query", data, requestContext);

            // An empty or null baseUrl picks the fixed-path call. Otherwise baseUrl is joined
            // straight to the path, so a baseUrl ending in "/" produces "//" before "api".
            Single<RightTempResp> observable = TextUtils.isEmpty(baseUrl) ?
                    apiService.queryUserRightTemp(requestBody)
                    : apiService.queryUserRightTemp(baseUrl + "/api/rest/commerce/integrate/user/rights/query", requestBody);

            // With no inner observeOn, withErrorHandling's observer and the listener calls run on
            // the thread where the request finishes, not the main thread. The caller still
            // receives the result on the main thread.
            return withErrorHandling(observable.subscribeOn(Schedulers.io()));
        } catch (Exception e) {
            unnamed.Logger.e("AIVideoHttpCore", "query_user_right_temp->e=" + e.getMessage(), e);

            return Single.error(e);
        }
    }

    public static Single<ConsumableResp> consumablePerform(
            String baseUrl,
            RequestContext requestContext,
            ConsumableReq req
    ) {
        try {
            Gson gson = new Gson();
            String reqInfo = gson.toJson(req);
            // Same Gson round trip as the VIP methods, so the JSON field names follow the
            // ConsumableReq field names.
            JSONObject data = new JSONObject(reqInfo);

            IapApi apiService = ServiceFactory.create(IapApi.class, "/api/rest/commerce/integrate/consumable/perform");
            RequestBody requestBody = RequestBodyBuilder.buildWithContext("/api/rest/commerce/integrate/consumable/perform", data, requestContext);

            Single<ConsumableResp> observable = TextUtils.isEmpty(baseUrl) ?
                    apiService.consumablePerform(requestBody)
                    : apiService.consumablePerform(baseUrl + "/api/rest/commerce/integrate/consumable/perform", requestBody);

            // Unlike queryUserRightTemp, this observes on the main thread before wrapping, so
            // listeners are notified there.
            return withErrorHandling(observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()));
        } catch (Exception e) {
            return Single.error(e);
        }
    }

    public static Single<BaseResponse> orderConsume(
            String baseUrl,
            RequestContext requestContext,
            PaymentReq req
    ) {
        try {
            JSONObject data = new JSONObject();
            data.put("payType", req.payType);
            // A null req throws on this first field access, and the catch returns Single.error.
            data.put("token", req.token);

            JSONObject orderJson = new JSONObject();
            // req.order must be set, otherwise this throws into the catch. Any order field that is
            // null is left out of orderJson, because JSONObject.put with a null value removes the
            // key.
            orderJson.put("signature", req.order.signature);
            orderJson.put("originalJson", req.order.originalJson);
            orderJson.put("revenue", req.order.revenue);
            orderJson.put("currency", req.order.currency);
            orderJson.put("extra", req.order.extra);

            data.put("order", orderJson);
            // countryCode and msgTag are put without a check, unlike the optional fields below.
            data.put("countryCode", req.countryCode);
            data.put("msgTag", req.msgTag);

            // VCG params
            if (!TextUtils.isEmpty(req.vcgProductId))
                data.put("vcgProductId", req.vcgProductId);

            // As with vcgProductId, an empty string is skipped as well as null, so only non-empty
            // identifiers reach the server.
            if (!TextUtils.isEmpty(req.vcgUserId))
                data.put("vcgUserId", req.vcgUserId);

            if (!TextUtils.isEmpty(req.vcgToken))
                data.put("vcgToken", req.vcgToken);

            IapApi apiService = ServiceFactory.create(IapApi.class, "/api/rest/commerce/integrate/order/consume");
            RequestBody requestBody = RequestBodyBuilder.buildWithContext("/api/rest/commerce/integrate/order/consume", data, requestContext);

            Single<BaseResponse> observable = TextUtils.isEmpty(baseUrl) ?
                    apiService.orderConsume(requestBody)
                    : apiService.orderConsume(baseUrl + "/api/rest/commerce/integrate/order/consume", requestBody);

            // As in queryUserRightTemp, listeners are notified on the request's own thread, since
            // no inner observeOn is applied.
            return withErrorHandling(observable.subscribeOn(Schedulers.io()));
        } catch (Exception e) {
            return Single.error(e);
        }
    }

    public static Single<CoinQueryResp> queryUserCoin(String baseUrl, RequestContext requestContext, String token, String currencyCode) {
        try {
            JSONObject data = new JSONObject();
            // currencyCode is left out only when null; an empty string is still sent. token is put
            // unconditionally, but a null token removes the key.
            if (currencyCode != null)
                data.put("currencyCode", currencyCode);

            data.put("token", token);

            IapApi apiService = ServiceFactory.create(IapApi.class, "/api/rest/commerce/integrate/virtual/account/query");
            RequestBody requestBody = RequestBodyBuilder.buildWithContext("/api/rest/commerce/integrate/virtual/account/query", data, requestContext);

            Single<CoinQueryResp> observable = TextUtils.isEmpty(baseUrl) ?
                    apiService.queryUserCoin(requestBody)
                    : apiService.queryUserCoin(baseUrl + "/api/rest/commerce/integrate/virtual/account/query", requestBody);

            return withErrorHandling(observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()));
        } catch (Exception e) {
            unnamed.Logger.e("AIVideoHttpCore", "query_user_coin->e=" + e.getMessage(), e);

            return Single.error(e);
        }
    }

    public static Single<ModelResp> queryUserModel(String baseUrl, RequestContext requestContext, String token, String linkKey, Integer type) {
        try {
            JSONObject data = new JSONObject();
            // linkKey and type are sent only when non-null. A type of 0 is still sent, because the
            // check is on null, not on the value.
            if (linkKey != null)
                data.put("linkKey", linkKey);
            if (type != null)
                data.put("type", type);
            data.put("token", token);

            IapApi apiService = ServiceFactory.create(IapApi.class, "/api/rest/commerce/integrate/template/rights/query");
            RequestBody requestBody = RequestBodyBuilder.buildWithContext("/api/rest/commerce/integrate/template/rights/query", data, requestContext);

            Single<ModelResp> observable = TextUtils.isEmpty(baseUrl) ?
                    apiService.queryUserModel(requestBody)
                    : apiService.queryUserModel(baseUrl + "/api/rest/commerce/integrate/template/rights/query", requestBody);

            return withErrorHandling(observable.subscribeOn(Schedulers.io()));
        } catch (Exception e) {
            unnamed.Logger.e("AIVideoHttpCore", "query_user_coin->e=" + e.getMessage(), e);

            return Single.error(e);
        }
    }

    // Wraps a request so that every response, including HTTP errors, is passed to the registered listeners
    private static <T extends BaseResponse> Single<T> withErrorHandling(Single<T> observable) {
        // Single.create runs subscribe for each subscriber, so subscribing twice to the returned
        // Single subscribes the inner one twice and sends the request twice.
        return Single.create(new SingleOnSubscribe<T>() {
            @Override
            public final void subscribe(final SingleEmitter<T> emitter) throws Exception {
                observable.doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable d) throws Exception {
                        // Passing the inner Disposable to the emitter makes disposing the outer
                        // Single also dispose the inner one, which cancels the Retrofit call.
                        emitter.setDisposable(d);
                    }
                }).subscribe(new OrderStatusObserver<T>() {
                    public void handleResponse(T response) {
                        // Listeners run before the subscriber's onSuccess, so they see each
                        // successful response first. Their boolean return values are ignored.
                        notifyListeners(response);
                        emitter.onSuccess(response);
                    }

                    @Override
                    public void onSuccess(T response) {
                        handleResponse(response);
                    }

                    @Override
                    public void onError(Throwable th) {
                        // Only ApiException2 reaches listeners, as a new BaseResponse rebuilt from
                        // its code and message. Other failures, such as I/O errors, go only to the
                        // subscriber.
                        if (th instanceof ApiException2) {
                            ApiException2 apiException = (ApiException2) th;
                            BaseResponse baseResponse = new BaseResponse();
                            baseResponse.code = apiException.code;
                            baseResponse.message = apiException.message;
                            notifyListeners(baseResponse);
                        }
                        emitter.onError(th);
                    }
                });
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Keyed by name, so registering again under the same name replaces the earlier listener. One
     * map serves every request in the process.
     */
    private static Map<String, ResponseListener> listeners = new HashMap<>(4);

    /** Registers listener under name; a null listener clears the name. */
    public static void registerListener(String name, ResponseListener listener) {
        listeners.put(name, listener);
    }

    private static void notifyListeners(BaseResponse baseResponse) {
        // Iterates in HashMap order, not registration order. Entries left null by
        // registerListener(name, null) stay in the map and are skipped here.
        for (ResponseListener listener : listeners.values()) {
            if (listener != null) {
                listener.onResponse(baseResponse);
            }
        }
    }

    /** Redeems a VIP exchange code for the user of token. */
    public static Single<BaseResponse> exchangeVipCode(String token, String exchangeCode) {
        try {
            JSONObject data = new JSONObject();
            data.put("token", token);
            data.put("exchangeCode", exchangeCode);

            // Only the fixed-path endpoint exists for this call. The body is built without a
            // RequestContext, and results arrive on the main thread only through
            // withErrorHandling's own observeOn.
            return withErrorHandling(ServiceFactory.create(IapApi.class, "/api/rest/commerce/integrate/consume/exchangeCode")
                    .exchangeVipCode(RequestBodyBuilder.build("/api/rest/commerce/integrate/consume/exchangeCode", data))
                    .subscribeOn(Schedulers.io()));
        } catch (Exception e) {
            return Single.error(e);
        }
    }

    public static Single<VipQueryResp> queryUserVip2(
            String token
    ) {
        try {
            JSONObject data = new JSONObject();
            // token is the only field sent. A null token removes the key, so the request still
            // goes out with no token in its body.
            data.put("token", token);

            return withErrorHandling(ServiceFactory.create(IapApi.class, "api/rest/commerce/integrate/vip/query")
                    .queryUserVip(RequestBodyBuilder.build("api/rest/commerce/integrate/vip/query", data))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread()));
        } catch (Exception e) {
            unnamed.Logger.e("AIVideoHttpCore", "query_user_vip->e=" + e.getMessage(), e);
            return Single.error(e);
        }
    }
}
