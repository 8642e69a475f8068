/*
 * Declares the Retrofit endpoints of the commerce service, covering VIP status and notices, rights
 * and template quotas, consumables, orders, goods, coin accounts and prepay. Every method POSTs a
 * prebuilt RequestBody and returns a Single of the typed response, leaving scheduling and error
 * handling to the caller. Fixed-path methods resolve against the client's base URL. The @Url
 * overloads take a full address, so IapRequests can send a call to another host.
 */
package com.selvanex.mobile.platform.iap;

import com.selvanex.mobile.platform.httpcore.BaseResponse;
import com.selvanex.mobile.platform.iap.model.ChargeResp;
import com.selvanex.mobile.platform.iap.model.CoinLogQueryResp;
import com.selvanex.mobile.platform.iap.model.CoinQueryResp;
import com.selvanex.mobile.platform.iap.model.ConsumableResp;
import com.selvanex.mobile.platform.iap.model.ModelConsumeResp;
import com.selvanex.mobile.platform.iap.model.ModelResp;
import com.selvanex.mobile.platform.iap.model.OrderStatus;
import com.selvanex.mobile.platform.iap.model.RightTempResp;
import com.selvanex.mobile.platform.iap.model.SkuDetailQueryResp;
import com.selvanex.mobile.platform.iap.model.VipFuncStatusResp;
import com.selvanex.mobile.platform.iap.model.VipGoodsConfigResp;
import com.selvanex.mobile.platform.iap.model.VipNoticeGetResp;
import com.selvanex.mobile.platform.iap.model.VipNoticeSetResp;
import com.selvanex.mobile.platform.iap.model.VipPerformResp;
import com.selvanex.mobile.platform.iap.model.VipQueryResp;

import io.reactivex.Single;
import okhttp3.RequestBody;
import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.Url;

public interface IapApi
{
    /**
     * Retrofit resolves a path without a leading slash relative to the base URL's path, and a path
     * with one from the host root. Keep each path's existing form, since adding or dropping the
     * slash changes the target whenever the base URL has a path segment.
     */
    @POST(value = "api/rest/commerce/integrate/vip/function/query")
    Single<VipFuncStatusResp> queryVipFuncStatus(@Body RequestBody body);

    @POST(value = "api/rest/commerce/integrate/vip/query")
    Single<VipQueryResp> queryUserVip(@Body RequestBody body);

    @POST(value = "/api/rest/commerce/integrate/user/rights/query")
    Single<RightTempResp> queryUserRightTemp(@Body RequestBody body);

    @POST(value = "/api/rest/commerce/integrate/consumable/perform")
    Single<ConsumableResp> consumablePerform(@Body RequestBody body);

    @POST(value = "api/rest/commerce/integrate/order/query")
    Single<OrderStatus> queryOrderStatus(@Body RequestBody body);

    /**
     * Yields only the BaseResponse envelope, with no typed payload.
     */
    @POST(value = "api/rest/commerce/integrate/googleOrder/buriedPoint")
    Single<BaseResponse> reportOrderToServer(@Body RequestBody body);

    @POST(value = "/api/rest/commerce/integrate/template/rights/query")
    Single<ModelResp> queryUserModel(@Body RequestBody body);

    /**
     * Posts to the template rights consume path, not a query path, whatever the method name
     * suggests.
     */
    @POST(value = "/api/rest/commerce/integrate/template/rights/consume")
    Single<ModelConsumeResp> queryUserModelConsume(@Body RequestBody body);

    @POST(value = "/api/rest/commerce/integrate/consume/exchangeCode")
    Single<BaseResponse> exchangeVipCode(@Body RequestBody body);

    @POST(value = "/api/rest/commerce/integrate/order/consume")
    Single<BaseResponse> orderConsume(@Body RequestBody body);

    @POST(value = "/api/rest/commerce/integrate/vip/perform")
    Single<VipPerformResp> performVip(@Body RequestBody body);

    @POST(value = "api/rest/commerce/integrate/commodity/query")
    Single<SkuDetailQueryResp> querySkuDetailsList(@Body RequestBody body);

    @POST(value = "api/rest/commerce/integrate/commodity/foreign/query")
    Single<VipGoodsConfigResp> getVipGoodsConfig(@Body RequestBody body);

    @POST(value = "/api/rest/commerce/integrate/virtual/account/query")
    Single<CoinQueryResp> queryUserCoin(@Body RequestBody body);

    @POST(value = "/api/rest/commerce/integrate/virtual/log/query")
    Single<CoinLogQueryResp> queryUserCoinLog(@Body RequestBody body);

    @POST(value = "api/rest/commerce/integrate/app/prepay")
    Single<ChargeResp> getPayCharge(@Body RequestBody body);

    /**
     * In these overloads the String is the complete target and replaces the base URL. When baseUrl
     * is non-empty, IapRequests passes it joined to the same path that the matching fixed-path
     * method uses.
     */
    @POST
    Single<ModelResp> queryUserModel(@Url String baseUrl, @Body RequestBody body);

    @POST
    Single<RightTempResp> queryUserRightTemp(@Url String baseUrl, @Body RequestBody body);

    @POST
    Single<ConsumableResp> consumablePerform(@Url String baseUrl, @Body RequestBody body);

    @POST
    Single<CoinQueryResp> queryUserCoin(@Url String baseUrl, @Body RequestBody body);

    @POST
    Single<ModelConsumeResp> queryUserModelConsume(@Url String baseUrl, @Body RequestBody body);

    @POST
    Single<BaseResponse> orderConsume(@Url String baseUrl, @Body RequestBody body);

    /**
     * The notice endpoints have only fixed-path forms, so they always go to the client's base URL.
     */
    @POST(value = "/api/rest/commerce/integrate/subscribe/query/notice/extend")
    Single<VipNoticeGetResp> queryVipNotice(@Body RequestBody body);

    @POST(value = "/api/rest/commerce/integrate/subscribe/accept/notice/extend")
    Single<VipNoticeSetResp> setVipNotice(@Body RequestBody body);
}
